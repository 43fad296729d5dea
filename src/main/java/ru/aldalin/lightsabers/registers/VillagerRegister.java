package ru.aldalin.lightsabers.registers;

import com.google.common.collect.ImmutableSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class VillagerRegister {

  public static final DeferredRegister<PoiType> POI_TYPES =
          DeferredRegister.create(ForgeRegistries.POI_TYPES, "lightsabers");
  public static final DeferredRegister<VillagerProfession> VILLAGER_PROFESSIONS =
          DeferredRegister.create(ForgeRegistries.VILLAGER_PROFESSIONS, "lightsabers");

  /**
   * Every state of the forge block counts as this point of interest. The block must already be
   * registered when this supplier runs. The numbers are 2 tickets and a valid range of 3.
   */
  public static final RegistryObject<PoiType> JEDI_POI = POI_TYPES.register("jedi_poi",
          () -> new PoiType(ImmutableSet.copyOf(BlockRegister.LIGHTSABERS_FORGE.get().m_49965_().m_61056_()),
                  2, 3));

  public static final RegistryObject<VillagerProfession> JEDI_MASTER = VILLAGER_PROFESSIONS.register("jedi",
                  () -> new VillagerProfession("jedi", holder -> holder.get() == JEDI_POI.get(),
                          holder -> holder.get() == JEDI_POI.get(),
                          ImmutableSet.of(), ImmutableSet.of(), SoundEvents.f_12510_));

  public static void register(IEventBus eventBus) {
    POI_TYPES.register(eventBus);
    VILLAGER_PROFESSIONS.register(eventBus);
  }
}
