/*
 * Declares one creative tab with the forge block as its icon. Its display generator adds the mod's
 * blocks and items in a fixed order. The generator and icon suppliers call .get() on BlockRegister
 * and ItemsRegister entries. They are deferred, so they run only when the tab is built, after
 * those registers have been filled.
 */
package ru.aldalin.lightsabers.utils;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ItemsTabRegister {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS
            = DeferredRegister.create(Registries.f_279569_, "lightsabers");

    /**
     * The icon is a supplier, so the ItemStack is created lazily rather than when the class loads.
     * The title comes from the key "creativetab.lightsabers_tab" passed to m_237115_.
     */
    public static final RegistryObject<CreativeModeTab> LIGHTSABERS_TAB = CREATIVE_MODE_TABS.register("lightsabers_tab",
            () -> CreativeModeTab.builder().m_257737_(()-> new ItemStack(BlockRegister.LIGHTSABERS_FORGE.get()))
                            .m_257941_(Component.m_237115_("creativetab.lightsabers_tab"))
                            .m_257501_((pParameters, pOutput) -> {

                                // Entries appear in the order they are added: the three blocks,
                                // then the crystals and circuit, then the eight sabers.
                                pOutput.m_246326_(BlockRegister.LIGHTSABERS_FORGE.get());
                                pOutput.m_246326_(BlockRegister.JEDI_HOLOCRON.get());
                                pOutput.m_246326_(BlockRegister.KYBER_CRYSTAL_BLOCK.get());
                                pOutput.m_246326_(ItemsRegister.KYBER_CRYSTAL.get());
                                pOutput.m_246326_(ItemsRegister.KYBER_CRYSTAL_CRACKED.get());
                                pOutput.m_246326_(ItemsRegister.CIRCUIT.get());
                                // This saber order, starting with OBIWAN, differs from
                                // registration order but matches LightsabersList.LIGHTSABER_HILTS.
                                // Change both together so the lists stay aligned.
                                pOutput.m_246326_(ItemsRegister.LIGHTSABER_OBIWAN.get());
                                pOutput.m_246326_(ItemsRegister.LIGHTSABER_LUKE.get());
                                pOutput.m_246326_(ItemsRegister.LIGHTSABER_AHSOKA.get());
                                pOutput.m_246326_(ItemsRegister.LIGHTSABER_ANAKIN.get());
                                pOutput.m_246326_(ItemsRegister.LIGHTSABER_WINDU.get());
                                pOutput.m_246326_(ItemsRegister.LIGHTSABER_KYLO.get());
                                pOutput.m_246326_(ItemsRegister.LIGHTSABER_SHOTO.get());
                                pOutput.m_246326_(ItemsRegister.LIGHTSABER_GUARD.get());

                            }).m_257652_());

    /**
     * The deferred register must be attached to the bus before LIGHTSABERS_TAB can resolve.
     */
    public static void register(IEventBus eventBus)
    {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
