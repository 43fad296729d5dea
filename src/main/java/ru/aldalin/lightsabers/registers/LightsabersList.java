/*
 * Gathers the eleven lightsaber hilt items into one fixed array, so other code can loop over every
 * hilt without naming each one.
 */
package ru.aldalin.lightsabers.registers;

import net.minecraft.world.item.Item;

public class LightsabersList {
    /**
     * Each get() runs once, when this class is first loaded, so the array keeps whatever those
     * entries returned at that moment.
     */
    public static final Item[] LIGHTSABER_HILTS = {
            ItemsRegister.LIGHTSABER_OBIWAN.get(), ItemsRegister.LIGHTSABER_LUKE.get(),
            ItemsRegister.LIGHTSABER_AHSOKA.get(), ItemsRegister.LIGHTSABER_ANAKIN.get(),
            ItemsRegister.LIGHTSABER_WINDU.get(), ItemsRegister.LIGHTSABER_VENTRESS.get(),
            ItemsRegister.LIGHTSABER_KYLO.get(), ItemsRegister.LIGHTSABER_SHOTO.get(),
            ItemsRegister.LIGHTSABER_GUARD.get(), ItemsRegister.LIGHTSABER_MAUL.get(),
            ItemsRegister.LIGHTSABER_INQUISITOR.get(),
    };
}
