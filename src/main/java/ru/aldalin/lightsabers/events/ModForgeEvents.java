/*
 * Handles game-bus events for the lightsabers mod. A player blocking with a saber sends frontal
 * projectiles back along their look direction. Every player's Force cooldowns and channeled
 * abilities tick after each server tick, and the Force HUD state is resent on login, respawn and
 * dimension change. It also rolls holocron drops when Sith Illagers and Jedi Villagers die, swaps
 * some newly joining non-raid pillagers for Sith Illagers, and stops iron golems from picking Jedi
 * Villagers as targets. When Config enables it, StructureSpawnEvent chooses the world spawn. The
 * handlers share only the public chance fields and the logger, and each is a static method found
 * through the EventBusSubscriber annotation.
 */
package ru.aldalin.lightsabers.events;

import com.mojang.logging.LogUtils;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Fireball;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

import ru.aldalin.lightsabers.Config;
import ru.aldalin.lightsabers.force.ForceAbilityUtils;
import ru.aldalin.lightsabers.force.ForceSync;
import ru.aldalin.lightsabers.force.ForceUserData;
import ru.aldalin.lightsabers.items.lightsabers.AbstractSaber;
import ru.aldalin.lightsabers.mobs.JediVillager;
import ru.aldalin.lightsabers.mobs.SithIllager;
import ru.aldalin.lightsabers.registers.AttachementsRegister;
import ru.aldalin.lightsabers.registers.BlocksRegister;
import ru.aldalin.lightsabers.registers.ModEntitiesRegister;
import ru.aldalin.lightsabers.structures.StructureSpawnEvent;
import ru.aldalin.lightsabers.structures.StructuresHelper;

@EventBusSubscriber(modid = "lightsabers", bus = EventBusSubscriber.Bus.GAME)
public class ModForgeEvents {
    public static final Logger LOGGER = LogUtils.getLogger();

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        // Only a projectile that hit an entity goes further, and only when that entity is a
        // player; block hits and hits on other mobs are left to the normal impact handling.
        if (!(event.getEntity() instanceof Projectile projectile)) return;
        if (!(event.getRayTraceResult() instanceof EntityHitResult hit)) return;
        if (!(hit.getEntity() instanceof Player player)) return;
        if (!isPlayerBlockingWithSaber(player)) return;
        if (!isProjectileApproachingFromFront(player, projectile)) return;
        Level level = player.level();
        // The checks run on both sides, but the cancel and the redirect happen only on the server.
        // Cancelling stops the hit from landing on the player, and deflect then turns the
        // projectile around.
        if (level.isClientSide) return;
        event.setCanceled(true);
        deflect(player, projectile);
    }

    private static void deflect(Player player, Projectile projectile) {
        Vec3 lookVec = player.getLookAngle().normalize();
        // A nearly stopped projectile (speed under 0.1) is given 1.5 so it does not leave at a
        // crawl. For example, an arrow at 3.0 leaves at 3.3 along the look vector, and a stalled
        // one leaves at 1.65.
        double speed = projectile.getDeltaMovement().length();
        if (speed < 0.1) speed = 1.5;

        Vec3 newMotion = lookVec.scale(speed * 1.1);

        // Starting 0.6 blocks out from the eyes puts the projectile ahead of the player rather
        // than at the point where it struck.
        Vec3 newPos = player.getEyePosition().add(lookVec.scale(0.6));
        projectile.setPos(newPos.x, newPos.y, newPos.z);
        projectile.setDeltaMovement(newMotion);
        // hasImpulse marks the velocity change so that the new motion is sent to clients.
        projectile.hasImpulse = true;

        if (projectile instanceof AbstractArrow arrow) {
            // shoot() normalizes the vector and scales it by the given speed, so the arrow gets
            // the same 10% faster speed as newMotion. Zero inaccuracy keeps
            // it on the look line.
            arrow.shoot(newMotion.x, newMotion.y, newMotion.z, (float) (speed * 1.1), 0.0f);
            // The blocking player becomes the arrow's owner, so a later hit is credited to them.
            arrow.setOwner(player);
        }
        if (projectile instanceof Fireball fireball) {
            // Fireballs get a fixed acceleration of 0.1 after the turn.
            fireball.accelerationPower = 0.1;
        }

        Level level = player.level();
        // The saber's own hit sound and volume are used at pitch 1.5. A null player argument plays
        // the sound to everyone nearby, the blocker included.
        if (player.getUseItem().getItem() instanceof AbstractSaber saber) {
            level.playSound(null, player.blockPosition(),
                    saber.getHitSound(),
                    SoundSource.PLAYERS, saber.getVolume(), 1.5f);
        }
    }

    private static boolean isPlayerBlockingWithSaber(Player player) {
        // Both conditions are required: an active block, and a saber as the item in use. Blocking
        // with a shield therefore does not count.
        return player.isBlocking() && player.getUseItem().getItem() instanceof AbstractSaber;
    }

    private static boolean isProjectileApproachingFromFront(Player player, Entity projectile) {
        // The angle is measured from the feet position, not the eyes. A dot product above 0.3
        // accepts projectiles within about 72.5° of the look direction: one straight ahead gives
        // 1.0, while one from directly beside gives 0.0 and is not deflected.
        Vec3 toProjectile = projectile.position().subtract(player.position()).normalize();
        Vec3 lookVec = player.getLookAngle();
        return toProjectile.dot(lookVec) > 0.3;
    }

    /**
     * Server tick: ticks cooldowns and channeled abilities of every player. Force-using mobs tick
     * theirs in ForceUserMob.tick.
     */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Each player in every server level is ticked once per server tick, using the FORCE_DATA
        // attachment stored on that player.
        for (var level : event.getServer().getAllLevels()) {
            for (var player : level.players()) {
                var data = player.getData(AttachementsRegister.FORCE_DATA.get());
                ForceAbilityUtils.serverTick(player, data);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The current Force HUD state is pushed on login; the two handlers below do the same after
        // respawn and after a dimension change.
        if (event.getEntity() instanceof ServerPlayer sp) {
            ForceSync.sendTo(sp, sp.getData(AttachementsRegister.FORCE_DATA.get()));
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            ForceSync.sendTo(sp, sp.getData(AttachementsRegister.FORCE_DATA.get()));
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            ForceSync.sendTo(sp, sp.getData(AttachementsRegister.FORCE_DATA.get()));
        }
    }
    /**
     * Each chance lies in [0,1] and is compared with a fresh nextFloat() roll. The fields are
     * public and not final, so other code can change them.
     */
    public static float SITH_SPAWN_CHANCE  = 0.15f;   // 15%
    public static float SITH_DROP_CHANCE = 0.40f;   // 40%
    public static float JEDI_DROP_CHANCE = 0.30f;   // 30%


    /**
     * Holocron drop:
     */
    @SubscribeEvent
    public static void onMobDeath(LivingDeathEvent event) {
        // Sith Illager → Sith Holocron
        if (event.getEntity() instanceof SithIllager sith) {
            var world = sith.level();
            // Шанс выпадения (например, 40%)
            if (!world.isClientSide && world.random.nextFloat() < SITH_DROP_CHANCE) {
                ItemStack holocron = new ItemStack(BlocksRegister.SITH_HOLOCRON.get());
                sith.spawnAtLocation(holocron, 0.0F);
            }
        }
        // Jedi Villager → Jedi Holocron
        if (event.getEntity() instanceof JediVillager jedi) {
            var world = jedi.level();
            // Same roll as for the Sith, made independently, using JEDI_DROP_CHANCE.
            if (!world.isClientSide && world.random.nextFloat() < JEDI_DROP_CHANCE) {
                ItemStack holocron = new ItemStack(BlocksRegister.JEDI_HOLOCRON.get());
                jedi.spawnAtLocation(holocron, 0.0F);
            }
        }
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Each pillager that joins a server level has a 15% chance to be swapped for a Sith
        // Illager. One read back from a save has had its roll.
        if (event.getLevel().isClientSide() || event.loadedFromDisk()) return;
        if (!(event.getEntity() instanceof Pillager pillager)) return;
        // A raid counts its pillager in the wave before it joins, so a swapped one would hold the
        // wave open for ever. Raid pillagers are kept.
        if (pillager.hasActiveRaid()) return;
        // A server level is needed to create the replacement and to add it.
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        // Проверяем шанс
        if (level.getRandom().nextFloat() >= SITH_SPAWN_CHANCE) return;

        // Создаём Ситха на месте Пилладжера
        SithIllager sith = ModEntitiesRegister.SITH_ILLAGER.get().create(level);
        // If create returns null, the pillager joins as normal.
        if (sith == null) return;

        // Only the pillager's position is copied to the Sith.
        sith.moveTo(pillager.position());
        sith.initializeSith();

        // Передаём агро если было
        if (pillager.getTarget() != null) {
            sith.setTarget(pillager.getTarget());
        }

        // The Sith is added first and then the join is cancelled, which keeps the pillager out of
        // the level so the Sith takes its place.
        level.addFreshEntity(sith);
        event.setCanceled(true);
    }


    // Железные големы не выбирают джедаев целью.
    @SubscribeEvent
    public static void onGolemTarget(LivingChangeTargetEvent event) {
        // Only iron golems are affected; every other mob keeps whatever target it picks.
        if (!(event.getEntity() instanceof IronGolem)) return;

        LivingEntity originalTarget = event.getOriginalAboutToBeSetTarget();

        // Если джедай — отменяем цель
        if (originalTarget instanceof JediVillager) {
            // Clearing the target about to be set leaves the golem with no target from this
            // change; targets other than Jedi Villagers are untouched.
            event.setNewAboutToBeSetTarget(null);
        }
    }

    /**
     * receiveCanceled lets this run even after another listener has cancelled the spawn position
     * event.
     */
    @SubscribeEvent(receiveCanceled = true)
    public static void onWorldLoad(LevelEvent.CreateSpawnPosition event) {
        var level = StructuresHelper.getWorldIfInstanceOfAndNotRemote(event.getLevel());
        // The helper returns null for levels it rejects, such as client levels, and those are
        // skipped.
        if (level == null) return;

        if (!Config.enableStartLocation) {
            LOGGER.info("Custom start location disabled");
        } else {
            LOGGER.info("Searching for start structure: {}", Config.startLocation);
            var world = (ServerLevel) level;
            // A true result means the structure search set the spawn, and cancelling then stops
            // the default spawn choice. On false this handler does not cancel, so the default
            // spawn search still runs.
            if (StructureSpawnEvent.onWorldLoad(world, (ServerLevelData) world.getLevelData(), Config.startLocation)) {
                LOGGER.info("Custom spawn position selected");
                event.setCanceled(true);
            }
        }
    }
}
