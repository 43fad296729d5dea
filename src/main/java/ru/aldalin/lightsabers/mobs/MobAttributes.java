/*
 * Registers the attribute sets for the Sith illager and the Jedi villager on the mod event bus
 * when entity attributes are created, so both entity types have health, damage and speed values.
 */
package ru.aldalin.lightsabers.mobs;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

import ru.aldalin.lightsabers.registers.ModEntitiesRegister;

@EventBusSubscriber(modid = "lightsabers", bus = EventBusSubscriber.Bus.MOD)
public class MobAttributes {
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Each call pairs a registered entity type with its built attribute set.
        event.put(ModEntitiesRegister.SITH_ILLAGER.get(), SithIllager.createAttributes().build());
        event.put(ModEntitiesRegister.JEDI_VILLAGER.get(), JediVillager.createAttributes().build());
    }
}
