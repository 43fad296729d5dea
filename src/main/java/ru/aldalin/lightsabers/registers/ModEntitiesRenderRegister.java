/*
 * Binds a renderer factory to each of the mod's three entity types on the client. value =
 * Dist.CLIENT keeps this class off dedicated servers, where renderer classes cannot load. The MOD
 * bus delivers RegisterRenderers after registries are filled, so the get calls here resolve.
 */
package ru.aldalin.lightsabers.registers;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import ru.aldalin.lightsabers.items.lightsabers.entities.SaberEntityRenderer;
import ru.aldalin.lightsabers.mobs.JediVillagerRenderer;
import ru.aldalin.lightsabers.mobs.SithIllagerRenderer;

@EventBusSubscriber(modid = "lightsabers", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModEntitiesRenderRegister {
    // Register the entity renderer to the client
    @SubscribeEvent
    public static void registerRenderers(final EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntitiesRegister.LIGHTSABER_ENTITY.get(), SaberEntityRenderer::new);
        event.registerEntityRenderer(ModEntitiesRegister.SITH_ILLAGER.get(), SithIllagerRenderer::new);
        event.registerEntityRenderer(ModEntitiesRegister.JEDI_VILLAGER.get(), JediVillagerRenderer::new);
    }
}
