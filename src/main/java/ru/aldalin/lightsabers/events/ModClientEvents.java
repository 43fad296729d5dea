package ru.aldalin.lightsabers.events;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import ru.aldalin.lightsabers.keybinds.KeyInputHandler;

/**
 * Registered only on the physical client. The damage event fires on the integrated server, where
 * the hurt player has the local player's id.
 */
@EventBusSubscriber(modid = "lightsabers", value = Dist.CLIENT)
public class ModClientEvents {

    @SubscribeEvent
    public static void onLivingHurtClient(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof Player player)) return;

        Minecraft mc = Minecraft.getInstance();
        // Acts only when the hurt player's getId() matches mc.player. The null check covers
        // the time when player is not set.
        if (mc.player != null && player.getId() == mc.player.getId()) {
            // Queued through mc.execute rather than called directly from the event handler.
            mc.execute(KeyInputHandler::releaseForceKey);
        }
    }
}
