/*
 * Registers, on the client only and on the mod event bus, one item tint function shared by the
 * twelve saber items listed. Tint layer 1 takes the color from the saber's getColor for that
 * stack. Layer 2, every other layer and any non-saber stack get 0xFFFFFFFF, with all channels at
 * maximum, which leaves the texture as drawn.
 */
package ru.aldalin.lightsabers.items.lightsabers.tools;

import com.mojang.logging.LogUtils;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

import org.slf4j.Logger;

import ru.aldalin.lightsabers.items.lightsabers.AbstractSaber;
import ru.aldalin.lightsabers.registers.ItemsRegister;

@EventBusSubscriber(modid = "lightsabers", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ColorHandler {

    private static final Logger LOGGER = LogUtils.getLogger();

    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        event.register((stack, tintIndex) -> {
            if (stack.getItem() instanceof AbstractSaber saber) {
                // getColor is called for every layer of a saber stack, though only layer 1 uses
                // its result.
                int color = saber.getColor(stack);
                if (tintIndex == 1) {
                    return color;
                }
                if (tintIndex == 2) {
                    return 0xFFFFFFFF;
                }
            }
            return 0xFFFFFFFF;
        },
                ItemsRegister.LIGHTSABER_OBIWAN.get(),
                ItemsRegister.LIGHTSABER_LUKE.get(),
                ItemsRegister.LIGHTSABER_AHSOKA.get(),
                ItemsRegister.LIGHTSABER_ANAKIN.get(),
                ItemsRegister.LIGHTSABER_WINDU.get(),
                ItemsRegister.LIGHTSABER_VENTRESS.get(),
                ItemsRegister.LIGHTSABER_KYLO.get(),
                ItemsRegister.LIGHTSABER_SHOTO.get(),
                ItemsRegister.LIGHTSABER_GUARD.get(),
                ItemsRegister.LIGHTSABER_MAUL.get(),
                ItemsRegister.LIGHTSABER_INQUISITOR.get(),
                ItemsRegister.DARKSABER_VIZSLA.get()
        );
    }
}
