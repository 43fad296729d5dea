// Stand-in for the game's BuiltInRegistries. Registration order is the order RegisterEvent fires in.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Holds only these registries, unlike the game's root registry, which holds many more.
 */
public final class BuiltInRegistries {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final MappedRegistry<Registry<?>> REGISTRY = new MappedRegistry<>((ResourceKey) ResourceKey.createRegistryKey(
            net.minecraft.resources.ResourceLocation.withDefaultNamespace("root")));
    public static final Registry<SoundEvent> SOUND_EVENT = add(Registries.SOUND_EVENT);
    public static final Registry<MobEffect> MOB_EFFECT = add(Registries.MOB_EFFECT);
    public static final Registry<Block> BLOCK = add(Registries.BLOCK);
    public static final Registry<EntityType<?>> ENTITY_TYPE = add(Registries.ENTITY_TYPE);
    /**
     * Registering a BlockItem here fills Item.BY_BLOCK. In the game, BlockItem.registerBlocks does
     * that, and the item registry is a defaulted one whose default is air.
     */
    public static final Registry<Item> ITEM = add(new MappedRegistry<>(Registries.ITEM, (id, item) -> {
        if (item instanceof BlockItem blockItem) Item.BY_BLOCK.put(blockItem.getBlock(), item);
    }));
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = add(Registries.PARTICLE_TYPE);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = add(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<MenuType<?>> MENU = add(Registries.MENU);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = add(Registries.CREATIVE_MODE_TAB);
    public static final Registry<Attribute> ATTRIBUTE = add(Registries.ATTRIBUTE);
    public static final Registry<PoiType> POINT_OF_INTEREST_TYPE = add(Registries.POINT_OF_INTEREST_TYPE);
    public static final Registry<VillagerProfession> VILLAGER_PROFESSION = add(Registries.VILLAGER_PROFESSION);

    private BuiltInRegistries() {}
    private static <T> Registry<T> add(ResourceKey<Registry<T>> key) {
        return add(new MappedRegistry<>(key));
    }

    public static <T> Registry<T> add(MappedRegistry<T> registry) {
        REGISTRY.registerValue(ResourceKey.create(REGISTRY.key(), registry.key().location()), registry);
        return registry;
    }
}
