/*
 * Declares the block entity type tied to the forge block. The supplier calls
 * BlockRegister.LIGHTSABERS_FORGE.get(), so blocks must already be registered when block entity
 * types are, or the call fails.
 */
package ru.aldalin.lightsabers.utils;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ru.aldalin.lightsabers.blocks.LightsabersForgeEntity;

public class BlockEntitiesRegister {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES
            = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES,"lightsabers");

    /**
     * The builder gets the LightsabersForgeEntity constructor and an array holding only the forge
     * block. That makes the forge the only block listed for this type. m_58966_ is passed null as
     * shown.
     */
    public static final RegistryObject<BlockEntityType<LightsabersForgeEntity>> LIGHTSABERS_FORGE_E
            = BLOCK_ENTITIES.register("lightsabers_forge", () -> BlockEntityType.Builder.m_155273_(LightsabersForgeEntity::new,
            new Block[]{BlockRegister.LIGHTSABERS_FORGE.get()}).m_58966_(null));

    public static void register(IEventBus eventBus)
    {
        BLOCK_ENTITIES.register(eventBus);
    }
}
