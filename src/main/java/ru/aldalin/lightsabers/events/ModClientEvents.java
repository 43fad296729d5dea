package ru.aldalin.lightsabers.events;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ru.aldalin.lightsabers.keybinds.KeyInputHandler;

/**
 * Registered only on the physical client.
 */
@Mod.EventBusSubscriber(modid = "lightsabers", value = Dist.CLIENT)
public class ModClientEvents {

    @SubscribeEvent
    public static void onLivingHurtClient(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player)) return;

        Player player = (Player) event.getEntity();
        Level level = player.m_9236_();

        // Skips the hurt event unless level.m_5776_() is true.
        if (!level.m_5776_()) return;

        Minecraft mc = Minecraft.m_91087_();
        // Acts only when the hurt player's m_19879_() matches mc.f_91074_. The null check covers
        // the time when f_91074_ is not set.
        if (mc.f_91074_ != null && player.m_19879_() == mc.f_91074_.m_19879_()) {
            // Queued through mc.execute rather than called directly from the event handler.
            mc.execute(KeyInputHandler::releaseForceKey);
        }
    }
}
