/*
 * Registers ForceUserData as a capability type when the mod bus fires its capability registration
 * event, so FORCE_POWER_CAPABILITY refers to a registered type.
 */
package ru.aldalin.lightsabers.force;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModCapabilities {
    @SubscribeEvent
    public static void registerCaps(RegisterCapabilitiesEvent event) {
        event.register(ForceUserData.class);
    }
}
