/*
 * Pairs the forge menu type with its screen on the client, so when the server opens that menu the
 * client builds a LightsabersForgeScreen for it; this runs on the client only because screen
 * classes exist only there.
 */
package ru.aldalin.lightsabers.registers;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

import ru.aldalin.lightsabers.blocks.gui.LightsabersForgeScreen;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ScreensRegister {

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(MenusRegister.LIGHTSABERS_FORGE_MENU.get(), LightsabersForgeScreen::new);
    }
}
