/*
 * Runs on each call of tick over every loaded server level. When Config.friendlyPillagers is on,
 * each player with dark Force sensitivity stops raiders, witches and ravagers near them from
 * targeting them, and every iron golem nearby is set to target that player. Players are collected
 * first and then handled one at a time. Because golem targets are overwritten for each player in
 * turn, a golem near several such players ends up targeting the last one handled. Mobs that target
 * someone else are never changed.
 */
package ru.aldalin.lightsabers.effects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import ru.aldalin.lightsabers.Config;
import ru.aldalin.lightsabers.mobs.JediVillager;
import ru.aldalin.lightsabers.registers.EffectsRegister;

/** Server tick processor that makes illagers ignore, and iron golems target, players with dark-side Force sensitivity. */
public class ForceSensitivityTargetHandler {
    /**
     * The player's block cube is grown by this many blocks on every side, so a player at block
     * (10, 64, 10) is searched in the box from (-14, 40, -14) to (35, 89, 35).
     */
    private static final int RADIUS = 24;

    public static void tick(MinecraftServer server) {
        for (ServerLevel level : server.getAllLevels()) {
            processLevel(level);
        }
    }

    private static void processLevel(Level level) {
        if (level.isClientSide()) {
            return;
        }
        // With the option off, nothing is changed and existing targets stay as they are.
        if (!Config.friendlyPillagers) {
            return;
        }

        // Find players with dark-side Force sensitivity.
        List<Player> playersWithEffect = new ArrayList<>();
        for (Player player : level.players()) {
            if (player.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK)) {
                playersWithEffect.add(player);
            }
        }

        for (Player player : playersWithEffect) {
            AABB area = new AABB(player.blockPosition()).inflate(RADIUS);

            // Clear attacker mobs targeting the affected player.
            for (Raider raider : level.getEntitiesOfClass(Raider.class, area)) {
                // A JediVillager keeps its target even when that target is an affected player.
                if (raider.getTarget() == player && !(raider instanceof JediVillager)) {
                    raider.setTarget(null);
                }
            }

            for (Witch witch : level.getEntitiesOfClass(Witch.class, area)) {
                if (witch.getTarget() == player) {
                    witch.setTarget(null);
                }
            }

            for (Ravager ravager : level.getEntitiesOfClass(Ravager.class, area)) {
                if (ravager.getTarget() == player) {
                    ravager.setTarget(null);
                }
            }

            // Golems are retargeted unconditionally, whatever they were attacking before, and
            // again on every tick.
            for (IronGolem golem : level.getEntitiesOfClass(IronGolem.class, area)) {
                golem.setTarget(player);
            }
        }
    }
}
