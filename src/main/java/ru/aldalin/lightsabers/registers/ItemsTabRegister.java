/*
 * Registers the mod's single creative tab, whose icon is the lightsabers forge block. Its contents
 * are listed by a lambda that adds blocks, two prebuilt banners, crystals, circuits, spawn eggs
 * and sabers in a fixed order. The robe pieces appear only when Config.devMode is true. register
 * must be given the event bus for the tab to be registered at all.
 */
package ru.aldalin.lightsabers.registers;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import ru.aldalin.lightsabers.Config;
import ru.aldalin.lightsabers.recipe.BannerUtils;

public class ItemsTabRegister {
  public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
          DeferredRegister.create(Registries.f_279569_, "lightsabers");

  /**
   * The whole tab is built lazily by this supplier, so none of the .get() calls below run when the
   * class loads.
   */
  public static final RegistryObject<CreativeModeTab> LIGHTSABERS_TAB = CREATIVE_MODE_TABS.register("lightsabers_tab",
                  () -> CreativeModeTab.builder()
                          .m_257737_(() -> new ItemStack(BlockRegister.LIGHTSABERS_FORGE.get()))
                          .m_257941_(Component.m_237115_("creativetab.lightsabers_tab"))
                          .m_257501_((pParameters, output) -> {
                                  // Entries are added in this order, and that sequence is the
                                  // order they show in the tab. Each .get() requires its object to
                                  // be registered by the time the contents are built.
                                  output.m_246326_(BlockRegister.LIGHTSABERS_FORGE.get());
                                  output.m_246326_(BlockRegister.ARCHIVE_BLOCK.get());
                                  output.m_246326_(BlockRegister.ENCLAVE_TERMINAL.get());

                                  // Баннеры
                                  output.m_246342_(BannerUtils.createJediBanner(DyeColor.RED));
                                  // Banners go in through m_246342_ as full stacks because their
                                  // patterns live in stack NBT, which an item reference alone
                                  // would not carry. The red accent gives a red base and the blue
                                  // accent a blue one.
                                  output.m_246342_(BannerUtils.createJediBanner(DyeColor.BLUE));

                                  output.m_246326_(BlockRegister.JEDI_HOLOCRON.get());
                                  output.m_246326_(BlockRegister.SITH_HOLOCRON.get());
                                  output.m_246326_(BlockRegister.KYBER_CRYSTAL_BLOCK.get());
                                  output.m_246326_(ItemsRegister.KYBER_CRYSTAL.get());
                                  output.m_246326_(ItemsRegister.KYBER_CRYSTAL_CRACKED.get());
                                  output.m_246326_(ItemsRegister.CIRCUIT.get());
                                  output.m_246326_(ItemsRegister.CIRCUIT_BESKAR.get());

                                  output.m_246326_(ItemsRegister.SITH_ILLAGER_SPAWN_EGG.get());
                                  output.m_246326_(ItemsRegister.JEDI_VILLAGER_SPAWN_EGG.get());

                                  output.m_246326_(ItemsRegister.TRAINING_SABER.get());
                                  output.m_246326_(ItemsRegister.LIGHTSABER_OBIWAN.get());
                                  output.m_246326_(ItemsRegister.LIGHTSABER_LUKE.get());
                                  output.m_246326_(ItemsRegister.LIGHTSABER_AHSOKA.get());
                                  output.m_246326_(ItemsRegister.LIGHTSABER_ANAKIN.get());
                                  output.m_246326_(ItemsRegister.LIGHTSABER_WINDU.get());
                                  output.m_246326_(ItemsRegister.LIGHTSABER_VENTRESS.get());
                                  output.m_246326_(ItemsRegister.LIGHTSABER_KYLO.get());
                                  output.m_246326_(ItemsRegister.LIGHTSABER_SHOTO.get());
                                  output.m_246326_(ItemsRegister.LIGHTSABER_GUARD.get());
                                  output.m_246326_(ItemsRegister.LIGHTSABER_MAUL.get());
                                  output.m_246326_(ItemsRegister.LIGHTSABER_INQUISITOR.get());
                                  output.m_246326_(ItemsRegister.DARKSABER_VIZSLA.get());

                                  // Config.devMode is read each time this lambda runs, not once at
                                  // registration, so the robe pieces show or hide according to its
                                  // value at that moment.
                                  if (Config.devMode) {
                                    output.m_246326_(ItemsRegister.JEDI_ROBE_HOOD.get());
                                    output.m_246326_(ItemsRegister.JEDI_ROBE_CHESTPLATE.get());
                                    output.m_246326_(ItemsRegister.JEDI_ROBE_LEGGINGS.get());
                                  }
                          })
                          .m_257652_()
          );

  public static void register(IEventBus eventBus) {
    CREATIVE_MODE_TABS.register(eventBus);
  }
}
