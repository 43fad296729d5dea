/*
 * Fixed array of the eleven lightsaber hilt items, without the darksaber that ColorHandler also
 * tints. Each entry calls get() when the class first loads, so the class must not be touched
 * before item registration has finished.
 */
package ru.aldalin.lightsabers.items.lightsabers.tools;

import net.minecraft.world.item.Item;

import ru.aldalin.lightsabers.registers.ItemsRegister;

public class LightsabersList {
    public static final Item[] LIGHTSABER_HILTS = {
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
    };
}
