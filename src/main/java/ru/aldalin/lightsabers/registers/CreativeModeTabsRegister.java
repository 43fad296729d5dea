/*
 * Registers one creative-mode tab, lightsabers:lightsabers_tab, with the lightsabers forge as its
 * icon and a title from the creativetab.lightsabers_tab translation key. The displayItems callback
 * fills the tab in the order items are accepted, so reordering the accept calls reorders the tab.
 * Besides registered blocks and items, it builds two vanilla banner stacks with an emblem applied
 * through the BANNER_PATTERNS data component. register(eventBus) must be called with the mod event
 * bus for the tab to exist.
 */
package ru.aldalin.lightsabers.registers;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.level.block.entity.BannerPatterns;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CreativeModeTabsRegister {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TAB = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "lightsabers");

    public static final Supplier<CreativeModeTab> LIGHTSABERS_TAB = CREATIVE_MODE_TAB.register("lightsabers_tab", () -> CreativeModeTab.builder()
            .icon(() -> new ItemStack(BlocksRegister.LIGHTSABERS_FORGE.get()))
            .title(Component.translatable("creativetab.lightsabers_tab"))
            .displayItems((itemDisplayParameters, output) -> {
                output.accept(BlocksRegister.LIGHTSABERS_FORGE.get());
                output.accept(BlocksRegister.ARCHIVE_BLOCK.get());
                output.accept(BlocksRegister.ENCLAVE_TERMINAL.get());
                ItemStack JEDI_BANNER_RED_EMBLEM = new ItemStack(Items.RED_BANNER);
                ItemStack JEDI_BANNER_BLUE_EMBLEM = new ItemStack(Items.BLUE_BANNER);
                // Banner patterns are a data-driven registry, so they are reached through the
                // lookup passed with the display parameters; lookupOrThrow and getOrThrow throw if
                // the registry or a pattern key is missing.
                HolderLookup.RegistryLookup<BannerPattern> registry = itemDisplayParameters.holders().lookupOrThrow(Registries.BANNER_PATTERN);
                // Layers are painted over the banner base in list order, so FLOWER, added last,
                // draws on top of the stripes and border. The red and blue lists differ only in
                // the dye of the left stripe, right stripe and flower.
                List<BannerPatternLayers.Layer> red_emblem = List.of(
                        new BannerPatternLayers.Layer(registry.getOrThrow(BannerPatterns.STRIPE_SMALL), DyeColor.WHITE),
                        new BannerPatternLayers.Layer(registry.getOrThrow(BannerPatterns.STRIPE_LEFT), DyeColor.RED),
                        new BannerPatternLayers.Layer(registry.getOrThrow(BannerPatterns.STRIPE_RIGHT), DyeColor.RED),
                        new BannerPatternLayers.Layer(registry.getOrThrow(BannerPatterns.CURLY_BORDER), DyeColor.WHITE),
                        new BannerPatternLayers.Layer(registry.getOrThrow(BannerPatterns.STRIPE_BOTTOM), DyeColor.WHITE),
                        new BannerPatternLayers.Layer(registry.getOrThrow(BannerPatterns.FLOWER), DyeColor.RED)
                );
                List<BannerPatternLayers.Layer> blue_emblem = List.of(
                        new BannerPatternLayers.Layer(registry.getOrThrow(BannerPatterns.STRIPE_SMALL), DyeColor.WHITE),
                        new BannerPatternLayers.Layer(registry.getOrThrow(BannerPatterns.STRIPE_LEFT), DyeColor.BLUE),
                        new BannerPatternLayers.Layer(registry.getOrThrow(BannerPatterns.STRIPE_RIGHT), DyeColor.BLUE),
                        new BannerPatternLayers.Layer(registry.getOrThrow(BannerPatterns.CURLY_BORDER), DyeColor.WHITE),
                        new BannerPatternLayers.Layer(registry.getOrThrow(BannerPatterns.STRIPE_BOTTOM), DyeColor.WHITE),
                        new BannerPatternLayers.Layer(registry.getOrThrow(BannerPatterns.FLOWER), DyeColor.BLUE)
                );

                // Добавляет эмблемы джедаев на знамена
                JEDI_BANNER_RED_EMBLEM.set(DataComponents.BANNER_PATTERNS, new BannerPatternLayers(red_emblem));
                JEDI_BANNER_BLUE_EMBLEM.set(DataComponents.BANNER_PATTERNS, new BannerPatternLayers(blue_emblem));
                // Each stack is an ordinary banner item carrying the component, so it places as a
                // patterned banner like any other.
                output.accept(JEDI_BANNER_RED_EMBLEM);
                output.accept(JEDI_BANNER_BLUE_EMBLEM);

                output.accept(BlocksRegister.JEDI_HOLOCRON.get());
                output.accept(BlocksRegister.SITH_HOLOCRON.get());
                
                output.accept(BlocksRegister.KYBER_CRYSTAL_BLOCK.get());
                output.accept(ItemsRegister.KYBER_CRYSTAL.get());
                output.accept(ItemsRegister.KYBER_CRYSTAL_CRACKED.get());
                output.accept(ItemsRegister.CIRCUIT.get());
                output.accept(ItemsRegister.CIRCUIT_BESKAR.get());

                output.accept(ItemsRegister.SITH_ILLAGER_SPAWN_EGG.get());
                output.accept(ItemsRegister.JEDI_VILLAGER_SPAWN_EGG.get());

                output.accept(ItemsRegister.TRAINING_SABER.get());
                output.accept(ItemsRegister.LIGHTSABER_OBIWAN.get());
                output.accept(ItemsRegister.LIGHTSABER_LUKE.get());
                output.accept(ItemsRegister.LIGHTSABER_AHSOKA.get());
                output.accept(ItemsRegister.LIGHTSABER_ANAKIN.get());
                output.accept(ItemsRegister.LIGHTSABER_WINDU.get());
                output.accept(ItemsRegister.LIGHTSABER_VENTRESS.get());
                output.accept(ItemsRegister.LIGHTSABER_KYLO.get());
                output.accept(ItemsRegister.LIGHTSABER_SHOTO.get());

                output.accept(ItemsRegister.LIGHTSABER_GUARD.get());
                output.accept(ItemsRegister.LIGHTSABER_MAUL.get());
                output.accept(ItemsRegister.LIGHTSABER_INQUISITOR.get());

                output.accept(ItemsRegister.DARKSABER_VIZSLA.get());
            })
            .build());

    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TAB.register(eventBus);
    }
}
