// Stand-in for the game's Items: the vanilla items the mod and the stand-in use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = block("air", Blocks.AIR);
    public static final Item DIRT = block("dirt", Blocks.DIRT);
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()));
    public static final Item RED_BANNER = register("red_banner", new Item(new Item.Properties().stacksTo(16)));
    public static final Item BLUE_BANNER = register("blue_banner", new Item(new Item.Properties().stacksTo(16)));
    /**
     * The rarity passed here is dropped by Properties.rarity, unlike in the game.
     */
    public static final Item GOLDEN_APPLE = register("golden_apple", new Item(new Item.Properties().rarity(Rarity.RARE)));
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", new Item(new Item.Properties().rarity(Rarity.EPIC)));
    /**
     * A plain Item here with no tool behaviour, unlike the game's pickaxe.
     */
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new Item(new Item.Properties().durability(1561)));
    public static final Item IRON_SWORD = register("iron_sword", new SwordItem(Tiers.IRON, new Item.Properties().durability(250)
            .attributes(SwordItem.createAttributes(Tiers.IRON, 3, -2.4F))));

    private Items() {}
    private static Item block(String name, Block block) { return register(name, new BlockItem(block, new Item.Properties())); }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
