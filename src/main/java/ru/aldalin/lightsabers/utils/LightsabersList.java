/*
 * Collects the eight saber items into one array when the class first loads. Each entry comes from
 * RegistryObject.get(), so touching this class before items are registered throws instead of
 * storing null.
 */
package ru.aldalin.lightsabers.utils;

import net.minecraft.world.item.Item;

public class LightsabersList {

    /**
     * Fixed when the class loads, and ordered like the saber entries in the creative tab. A saber
     * added to ItemsRegister appears here only if it is added by hand.
     */
    public final static Item[] LIGHTSABER_HILTS = new Item[]{
            ItemsRegister.LIGHTSABER_OBIWAN.get(),
            ItemsRegister.LIGHTSABER_LUKE.get(),
            ItemsRegister.LIGHTSABER_AHSOKA.get(),
            ItemsRegister.LIGHTSABER_ANAKIN.get(),
            ItemsRegister.LIGHTSABER_WINDU.get(),
            ItemsRegister.LIGHTSABER_KYLO.get(),
            ItemsRegister.LIGHTSABER_SHOTO.get(),
            ItemsRegister.LIGHTSABER_GUARD.get()
    };
}
