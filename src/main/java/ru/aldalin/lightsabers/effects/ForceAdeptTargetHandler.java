/*
 * Keeps raid mobs off players who have the dark force sensitivity effect and sets nearby iron
 * golems on them, but only while the friendlyPillagers config option is on. tick hands every
 * server level to processLevel, which first gathers the affected players and then scans a box
 * around each one. Nothing is stored between calls, so targets are reset only as often as tick
 * runs.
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

public class ForceAdeptTargetHandler {
    private static final int RADIUS = 24;
    
    public static void tick(MinecraftServer server) {
        for(ServerLevel level : server.getAllLevels()) {
            processLevel(level);
        }
    }

    private static void processLevel(Level level) {
        if(level.isClientSide) return;

        if(!Config.friendlyPillagers) return;

        

        List<Player> playersWithEffect = new ArrayList<>();

        for(Player player : level.players()) {
            if(player.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK)) {
                playersWithEffect.add(player);
            }
        }
        for(Player player : playersWithEffect) {
            // The player's block inflated by RADIUS on each side gives a box 49 blocks wide on
            // every axis.
            AABB area = new AABB(player.blockPosition()).inflate(RADIUS);
            for(Raider raider : level.getEntitiesOfClass(Raider.class, area)) {
                // Only raiders aimed at this player lose their target, and JediVillager raiders
                // keep theirs.
                if(raider.getTarget() == player && !(raider instanceof JediVillager)) {
                    raider.setTarget(null);
                }
            }

            for(Witch witch : level.getEntitiesOfClass(Witch.class, area)) {
                if(witch.getTarget() == player) {
                    witch.setTarget(null);
                }
            }

            for(Ravager ravager : level.getEntitiesOfClass(Ravager.class, area)) {
                if(ravager.getTarget() == player) {
                    ravager.setTarget(null);
                }
            }

            // Every golem in the box is aimed at the player whatever its old target was; with
            // several such players in range, the last one in the list wins.
            for(IronGolem golem : level.getEntitiesOfClass(IronGolem.class, area)) {
                golem.setTarget(player);
            }
        }
        
    }
    
}
