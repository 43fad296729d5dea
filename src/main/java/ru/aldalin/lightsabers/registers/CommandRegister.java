/*
 * Adds the Force command tree built by ForceCommand to the server's command dispatcher each time
 * RegisterCommandsEvent fires on the game event bus, such as on server start and on reload.
 */
package ru.aldalin.lightsabers.registers;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import ru.aldalin.lightsabers.force.ForceCommand;

@EventBusSubscriber(modid = "lightsabers", bus = EventBusSubscriber.Bus.GAME)
public class CommandRegister {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(ForceCommand.register());
    }
}
