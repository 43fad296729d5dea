/*
 * Keeps one looping hum sound for each nearby living entity that holds an active saber, checked
 * once per client tick after the game logic runs. The humSounds map, keyed by entity id, ties each
 * entity to its LightsaberHumSound. Each tick the code walks the rendered entities, then starts,
 * keeps or stops each hum. A hum can also stop itself in its own tick, so this pass treats hums
 * that stopped or were swapped as stale and replaces them. A final sweep stops hums for entities
 * that were not seen this tick.
 */
package ru.aldalin.lightsabers.sounds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import ru.aldalin.lightsabers.Config;
import ru.aldalin.lightsabers.items.lightsabers.AbstractSaber;
import ru.aldalin.lightsabers.items.lightsabers.tools.SaberHelper;

@EventBusSubscriber(modid = "lightsabers", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class ClientSaberSoundHandler {
    private static final SaberHelper HELPER = new SaberHelper();
    /**
     * Holds at most one hum per entity; the key is the entity's runtime id, not a persistent
     * identity.
     */
    private static final Map<Integer, LightsaberHumSound> humSounds = new HashMap<>();
    /**
     * Distance in blocks from the local player: an entity at 16.0 gets a hum, one at 16.1 has its
     * hum stopped.
     */
    private static final float MAX_SOUND_DIST = 16f;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (!Config.enableHumSound) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;

        // Ids seen this tick, so the sweep at the end can tell which map entries belong to
        // entities that unloaded or stopped rendering.
        Set<Integer> seenIds = new HashSet<>();

        for (Entity entity : mc.level.entitiesForRendering()) {
            if (!(entity instanceof LivingEntity living)) continue;
            int id = living.getId();
            seenIds.add(id);

            // The main hand is checked first, so when both hands hold active sabers, the main-hand
            // one is the one that hums.
            AbstractSaber activeSaber = getActiveSaber(living);
            if (activeSaber == null) {
                // удаляем остановленный или неактивный
                LightsaberHumSound hum = humSounds.remove(id);
                if (hum != null && !hum.isStopped()) {
                    mc.getSoundManager().stop(hum);
                }
                continue;
            }

            // расстояние
            double dist = mc.player.distanceTo(living);
            LightsaberHumSound hum = humSounds.get(id);

            // A hum is stale when it stopped itself, when the sound manager no longer plays it, or
            // when the entity now holds a different saber item. Dropping it lets the block below
            // start a fresh one.
            boolean stale = hum != null &&
                    (hum.isStopped() || !mc.getSoundManager().isActive(hum) || hum.getSaber() != activeSaber);

            if (stale) {
                mc.getSoundManager().stop(hum);
                humSounds.remove(id);
                hum = null;
            }

            // In range, a live hum is left alone. Out of range, it is stopped and removed, so
            // returning into range starts a new hum with a new fade-in.
            if (dist <= MAX_SOUND_DIST) {
                if (hum == null || hum.isStopped()) {
                    hum = new LightsaberHumSound(living, activeSaber);
                    humSounds.put(id, hum);
                    mc.getSoundManager().play(hum);
                }
            } else if (hum != null && !hum.isStopped()) {
                mc.getSoundManager().stop(hum);
                humSounds.remove(id);
            }
        }

        // Entries whose entity was not iterated this tick are stopped if still playing, then
        // removed.
        humSounds.entrySet().removeIf(e -> {
            if (!seenIds.contains(e.getKey())) {
                if (!e.getValue().isStopped()) {
                    mc.getSoundManager().stop(e.getValue());
                }
                return true;
            }
            return false;
        });
    }

    private static AbstractSaber getActiveSaber(LivingEntity e) {
        AbstractSaber s = tryGetActive(e.getMainHandItem());
        if (s != null) return s;
        return tryGetActive(e.getOffhandItem());
    }

    private static AbstractSaber tryGetActive(ItemStack stack) {
        if (stack.getItem() instanceof AbstractSaber saber) {
            String cmd = saber.getCmdString(stack);
            // Being a saber is not enough: the state decoded from the stack's cmd string must
            // equal the active state. The method returns the item, not the stack.
            return saber.getState(cmd) == HELPER.STATE_ACTIVE ? saber : null;
        }
        return null;
    }
}
