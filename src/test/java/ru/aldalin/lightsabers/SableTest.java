/*
 * Tests the Force grab ability against Sable sub-levels ("ships") in one game that starts once
 * with Sable enabled. In that game the player is Force-sensitive with grab selected. Before each
 * test, ready() releases the key, clears the grab cooldown, stands the player at (0.5, 64, 0.5)
 * gazing level along +Z, clears block (0, 65, 3) and empties the sub-level list. ship() builds a
 * 3x3 stone ship far away and poses it in front of the player, and world() maps a ship block back
 * to world space. The tests hold USE_FORCE, tick, and check the channeling state and the physics
 * pipeline's constraint count.
 */
package ru.aldalin.lightsabers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.aldalin.lightsabers.force.ForceUserData;
import ru.aldalin.lightsabers.force.abilities.ForceAbilityRegistry;
import ru.aldalin.lightsabers.force.abilities.GrabAbility;
import ru.aldalin.lightsabers.keybinds.Keybinds;
import ru.aldalin.lightsabers.registers.AttachementsRegister;
import ru.aldalin.lightsabers.registers.EffectsRegister;
import standin.Game;

class SableTest {
    static Game game;
    /**
     * Each ship() call takes the next plot, 10 blocks further along X (x = 300, 310, 320...), so
     * ships built during one run never share blocks.
     */
    static int plots;

    @BeforeAll
    static void start() {
        game = Game.start(new Game.Settings().withSable());
        // A duration of -1 makes the effect infinite in Minecraft, so the sensitivity lasts
        // through every test.
        game.serverPlayer().addEffect(new MobEffectInstance(EffectsRegister.FORCE_SENSITIVITY_LIGHT, -1));
        game.command("lightsabers force set grab");
        game.tick();
    }

    @BeforeEach
    void ready() {
        // Ending any hold left by an earlier test and resetting the cooldown lets each test start
        // a fresh grab on its first tick.
        game.release(Keybinds.USE_FORCE);
        game.tick();
        data().setCooldown(ForceAbilityRegistry.GRAB.getId(), 0);
        game.teleport(0.5, 64, 0.5);
        // The player stands at y 64 and the eye is 1.62 higher, at 65.62, so this target keeps the
        // gaze level and straight along +Z.
        game.lookAt(new Vec3(0.5, 65.62, 10));
        // The last scenario of the second test places stone here, and it would otherwise block the
        // ray in later tests.
        game.setBlock(new BlockPos(0, 65, 3), Blocks.AIR.defaultBlockState());
        SubLevelContainer.getContainer(game.level()).getAllSubLevels().clear();
    }

    static ForceUserData data() { return game.serverPlayer().getData(AttachementsRegister.FORCE_DATA.get()); }
    static boolean holding() { return data().isChanneling(ForceAbilityRegistry.GRAB.getId()); }
    static PhysicsPipeline pipeline() { return SubLevelContainer.getContainer(game.level()).physicsSystem().getPipeline(); }

    /** A 3x1x3 stone ship, turned a quarter about Y, its middle block centred at the given world point. */
    static ServerSubLevel ship(Vec3 at) {
        // Blocks go at y 100 in the plot, and index i gives offset (i % 3, 0, i / 3); for example,
        // i = 5 gives (2, 0, 1).
        BlockPos min = new BlockPos(300 + 10 * plots++, 100, 300);
        for (int i = 0; i < 9; i++) game.setBlock(min.offset(i % 3, 0, i / 3), Blocks.STONE.defaultBlockState());
        // The third vector is the centre of the middle block in plot coordinates (min + 1.5), and
        // this is the point that lands on `at`.
        Pose3d pose = new Pose3d(new Vector3d(at.x, at.y, at.z), new Quaterniond().rotateY(Math.PI / 2), new Vector3d(min.getX() + 1.5, 100.5, min.getZ() + 1.5));
        return SubLevelContainer.getContainer(game.level()).createSubLevel(min, min.offset(2, 0, 2), pose);
    }

    static Vec3 world(ServerSubLevel ship, BlockPos block) {
        // Adding 0.5 on each axis takes the block's centre, not its corner, through the ship's
        // current logical pose.
        Vector3d v = ship.logicalPose().transformPosition(new Vector3d(block.getX() + 0.5, block.getY() + 0.5, block.getZ() + 0.5));
        return new Vec3(v.x, v.y, v.z);
    }

    @Test
    void grabHoldsAShipAheadOfTheEyesUntilReleased() {
        ServerSubLevel ship = ship(new Vec3(0.5, 65.5, 6.5));
        // The world point (0.5, 65.5, 5.5) is one block nearer the player than the ship's centre
        // at z 6.5, so it lies in the row the gaze ray meets first; the inverse pose turns it into
        // plot coordinates so that block can be tracked as the ship moves.
        Vector3d nearFace = ship.logicalPose().transformPositionInverse(new Vector3d(0.5, 65.5, 5.5));
        BlockPos grabbed = BlockPos.containing(nearFace.x, nearFace.y, nearFace.z);
        // The orientation is copied so the test can later check that holding the ship moved it
        // without turning it.
        Quaterniond orientation = new Quaterniond(ship.logicalPose().orientation());

        game.hold(Keybinds.USE_FORCE);
        game.tick();
        assertTrue(holding());
        game.tick(40);
        assertEquals(1, pipeline().constraintCount());
        Vec3 eye = game.serverPlayer().getEyePosition(1F);
        // The grabbed block, not the ship's centre, is pulled to forceGrabDistance along the gaze;
        // with the default 8 the target is (0.5, 65.62, 8.5).
        assertTrue(world(ship, grabbed).distanceTo(eye.add(0, 0, Config.forceGrabDistance)) < 0.05, () -> "at " + world(ship, grabbed));
        assertTrue(ship.logicalPose().orientation().equals(orientation, 1e-6));

        // Turning to face +X moves the target to eye + (distance, 0, 0), and the ship must follow
        // within 40 ticks.
        game.lookAt(eye.add(1, 0, 0));
        game.tick(40);
        assertTrue(world(ship, grabbed).distanceTo(eye.add(Config.forceGrabDistance, 0, 0)) < 0.05, () -> "at " + world(ship, grabbed));

        game.release(Keybinds.USE_FORCE);
        game.tick();
        assertFalse(holding());
        assertEquals(0, pipeline().constraintCount());
    }

    @Test
    void aShipHoldEndsWithTheShipAndAnEntityOrANearerPlainBlockComesFirst() {
        ServerSubLevel ship = ship(new Vec3(0.5, 65.5, 6.5));
        game.hold(Keybinds.USE_FORCE);
        game.tick(3);
        assertTrue(holding());
        // Removing the ship in the middle of a hold must end the channel on the next tick and drop
        // its constraint.
        SubLevelContainer.getContainer(game.level()).removeSubLevel(ship.getUniqueId());
        game.tick();
        assertFalse(holding());
        assertEquals(0, pipeline().constraintCount());

        // ready() is called again so each scenario in this test starts from the same clean state.
        ready();
        ship(new Vec3(0.5, 65.5, 6.5));
        // The zombie at z 3.5 stands between the eye and the ship's near face at z 5, so the grab
        // takes the entity and makes no ship constraint.
        Zombie zombie = game.spawn(EntityType.ZOMBIE, 0.5, 64, 3.5);
        game.hold(Keybinds.USE_FORCE);
        game.tick();
        assertTrue(holding());
        assertEquals(zombie, ((GrabAbility) ForceAbilityRegistry.GRAB).getGrabbedEntity(data()));
        assertEquals(0, pipeline().constraintCount());
        // The zombie is discarded so it cannot stand in the ray in the next scenario.
        zombie.discard();

        ready();
        ship(new Vec3(0.5, 65.5, 6.5));
        // The gaze ray at y 65.62 passes through this block's z 3..4 span before reaching the
        // ship, and this plain block ends the attempt with no hold.
        game.setBlock(new BlockPos(0, 65, 3), Blocks.STONE.defaultBlockState());
        game.hold(Keybinds.USE_FORCE);
        game.tick();
        assertFalse(holding());
    }
}
