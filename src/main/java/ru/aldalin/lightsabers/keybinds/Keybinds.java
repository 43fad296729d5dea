/*
 * Client-only mod-bus subscriber that builds the saber tumbler, Force-change and Force-use key
 * mappings during key-mapping registration and registers each one. The static fields stay null
 * until that event runs, so code that reads them must run afterwards.
 */
package ru.aldalin.lightsabers.keybinds;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@EventBusSubscriber(modid = "lightsabers",bus = EventBusSubscriber.Bus.MOD,value = Dist.CLIENT)
public class Keybinds {
    public static KeyMapping LIGHTSABERS_TUMBLER;
    public static KeyMapping CHANGE_FORCE;
    public static KeyMapping USE_FORCE;

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        // Инициализация и регистрация
        LIGHTSABERS_TUMBLER = new KeyMapping(
                "key.lightsabers.tumbler",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_I,
                "key.categories.lightsabers"
        );
        CHANGE_FORCE = new KeyMapping(
                "key.lightsabers.change_force",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_R,
                "key.categories.lightsabers"
        );
        USE_FORCE = new KeyMapping(
                "key.lightsabers.use_force",
                InputConstants.Type.MOUSE,
                InputConstants.MOUSE_BUTTON_MIDDLE,
                "key.categories.lightsabers"
        );

        event.register(LIGHTSABERS_TUMBLER);
        event.register(CHANGE_FORCE);
        event.register(USE_FORCE);
    }
}
