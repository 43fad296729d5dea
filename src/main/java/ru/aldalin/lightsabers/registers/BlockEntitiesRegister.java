/*
 * Deferred register for block entity types under "lightsabers", holding the forge's type. It only
 * takes effect once register is called with the mod bus, as the DanLightsabers constructor does.
 */
package ru.aldalin.lightsabers.registers;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

import ru.aldalin.lightsabers.blocks.blockEntities.LightsabersForgeEntity;

public class BlockEntitiesRegister {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "lightsabers");

    /**
     * The supplier runs during registration, so BlocksRegister.LIGHTSABERS_FORGE.get() resolves
     * then, not when this class loads. build(null) means no data-fixer type.
     */
    public static final Supplier<BlockEntityType<LightsabersForgeEntity>> LIGHTSABERS_FORGE_ENTITY =
            BLOCK_ENTITIES.register("lightsabers_forge", () -> BlockEntityType.Builder.of(LightsabersForgeEntity::new,
                    BlocksRegister.LIGHTSABERS_FORGE.get()).build(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
