/*
 * Registers, under the "lightsabers" namespace, a point-of-interest type built from the forge
 * block's states and a villager profession whose job site is that point of interest. Both deferred
 * registers must be attached to an event bus through register; their suppliers then run lazily,
 * and the POI supplier reads the forge block, so that block must already exist in its registry.
 */
package ru.aldalin.lightsabers.villager;

import com.google.common.collect.ImmutableSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ru.aldalin.lightsabers.utils.BlockRegister;

public class VillagerRegister {
    public static final DeferredRegister<PoiType> POI_TYPES = DeferredRegister.create(ForgeRegistries.POI_TYPES, "lightsabers");
    public static final DeferredRegister<VillagerProfession> VILLAGER_PROFESSIONS = DeferredRegister.create(ForgeRegistries.VILLAGER_PROFESSIONS, "lightsabers");

    // Every block state of the lightsabers forge counts as the job site
    public static final RegistryObject<PoiType> JEDI_POI = POI_TYPES.register("jedi_poi",
            () -> new PoiType(ImmutableSet.copyOf(BlockRegister.LIGHTSABERS_FORGE.get().m_49965_().m_61056_()),
                    2, 3));
    /**
     * Both predicates accept only the jedi POI, so it is the profession's single job site; the
     * profession has no requested items or secondary blocks.
     */
    public static final RegistryObject<VillagerProfession> JEDI_MASTER = VILLAGER_PROFESSIONS.register("jedi",
            () -> new VillagerProfession("jedi",  (entry) -> entry.get() == JEDI_POI.get(), (entry) -> entry.get() == JEDI_POI.get(), ImmutableSet.of(), ImmutableSet.of(), SoundEvents.f_12510_));

    /**
     * Attaches both deferred registers to the given bus so their entries are created when Forge
     * fires registration.
     */
    public static void register(IEventBus event) {
        POI_TYPES.register(event);
        VILLAGER_PROFESSIONS.register(event);
    }
}
