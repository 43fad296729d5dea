/*
 * Declares the mod's three entity types in one deferred register: a small saber entity and two
 * humanoid mobs. The suppliers run once register attaches ENTITY_TYPES to the mod event bus. The
 * renderer and spawn egg code read these holders only after that.
 */
package ru.aldalin.lightsabers.registers;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

import ru.aldalin.lightsabers.items.lightsabers.entities.SaberEntity;
import ru.aldalin.lightsabers.mobs.JediVillager;
import ru.aldalin.lightsabers.mobs.SithIllager;

public class ModEntitiesRegister {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "lightsabers");

    /**
     * A 0.5-block cube, tracked by clients within 4 chunks, with position updates sent every 20
     * ticks, that is once per second.
     */
    public static final Supplier<EntityType<SaberEntity>> LIGHTSABER_ENTITY =
            ENTITY_TYPES.register("lightsaber_entity", () -> EntityType.Builder.<SaberEntity>of(SaberEntity::new, MobCategory.MISC)
                    .sized(0.5f, 0.5f)
                    .clientTrackingRange(4)
                    .updateInterval(20)
                    .build("lightsaber_entity")
            );

    /**
     * Both mobs use a 0.6 by 1.95 block hitbox, are tracked by clients within 8 chunks, and the
     * MONSTER category counts them toward the hostile mob cap.
     */
    public static final Supplier<EntityType<SithIllager>> SITH_ILLAGER =
            ENTITY_TYPES.register("sith_illager", () -> EntityType.Builder.<SithIllager>of(SithIllager::new, MobCategory.MONSTER)
                    .sized(0.6F, 1.95F)
                    .clientTrackingRange(8)
                    .build("sith_illager")
            );

    public static final Supplier<EntityType<JediVillager>> JEDI_VILLAGER =
            ENTITY_TYPES.register("jedi_villager", () -> EntityType.Builder.<JediVillager>of(JediVillager::new, MobCategory.MONSTER)
                    .sized(0.6F, 1.95F)
                    .clientTrackingRange(8)
                    .build("jedi_villager")
            );


    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }

}
