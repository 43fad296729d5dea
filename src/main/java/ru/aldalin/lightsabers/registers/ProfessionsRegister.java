/*
 * Registers a point of interest made from the forge block's states and a jedi villager profession
 * bound to it. Both registers must be attached to the mod bus through register, which
 * DanLightsabers calls. The profession's suppliers read JEDI_POI lazily, so they only work after
 * the POI has been registered.
 */
package ru.aldalin.lightsabers.registers;

import com.google.common.collect.ImmutableSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ProfessionsRegister {

  public static final DeferredRegister<PoiType> POI_TYPES =
          DeferredRegister.create(BuiltInRegistries.POINT_OF_INTEREST_TYPE, "lightsabers");
  public static final DeferredRegister<VillagerProfession> VILLAGER_PROFESSIONS =
          DeferredRegister.create(BuiltInRegistries.VILLAGER_PROFESSION, "lightsabers");

  /**
   * Every state of the forge block counts as this point of interest. The block must already be
   * registered when this supplier runs. The numbers are 2 tickets and a valid range of 3.
   */
  public static final DeferredHolder<PoiType, PoiType> JEDI_POI = POI_TYPES.register("jedi_poi",
          () -> new PoiType(ImmutableSet.copyOf(BlocksRegister.LIGHTSABERS_FORGE.get().getStateDefinition().getPossibleStates()),
                  2, 3));

  /**
   * Both job-site predicates compare the holder's value with JEDI_POI.get(), so only a forge
   * counts as the jedi's workstation, whether keeping or taking a job. The two empty sets mean no
   * requested items and no secondary blocks; the work sound is the weaponsmith's.
   */
  public static final DeferredHolder<VillagerProfession, VillagerProfession> JEDI = VILLAGER_PROFESSIONS.register("jedi",
                  () -> new VillagerProfession("jedi", holder -> holder.value() == JEDI_POI.get(),
                          holder -> holder.value() == JEDI_POI.get(),
                          ImmutableSet.of(), ImmutableSet.of(), SoundEvents.VILLAGER_WORK_WEAPONSMITH));

  public static void register(IEventBus eventBus) {
    // Both registers have to be attached, or JEDI_POI.get() fails when the profession is built.
    POI_TYPES.register(eventBus);
    VILLAGER_PROFESSIONS.register(eventBus);
  }
}
