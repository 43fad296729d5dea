/*
 * Adds the force command tree to the server's Brigadier dispatcher each time Forge fires its
 * command registration event.
 */
package ru.aldalin.lightsabers.force;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The annotation makes Forge subscribe the static listener below automatically.
 */
@Mod.EventBusSubscriber(modid = "lightsabers")
public class ModCommands {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        dispatcher.register(ForceCommand.register());
    }
}
