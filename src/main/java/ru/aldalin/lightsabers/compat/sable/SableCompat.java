package ru.aldalin.lightsabers.compat.sable;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

/**
 * Distances that also hold for points on Sable sub-levels.
 */
public final class SableCompat {
    private SableCompat() {
    }

    /**
     * The squared distance. While Sable is loaded, a point inside a sub-level's plot is taken to
     * world space first.
     */
    public static double distanceSquared(Level level, Vec3 a, Vec3 b) {
        if (!SableIntegration.LOADED) return a.distanceToSqr(b);
        return Loaded.toWorld(level, a).distanceToSqr(Loaded.toWorld(level, b));
    }

    /**
     * Sable's classes are touched only here, so the mod runs without Sable installed.
     */
    private static final class Loaded {
        static Vec3 toWorld(Level level, Vec3 point) {
            SubLevel subLevel = Sable.HELPER.getContaining(level, point);
            if (subLevel == null) return point;
            Vector3d world = subLevel.logicalPose().transformPosition(new Vector3d(point.x, point.y, point.z));
            return new Vec3(world.x, world.y, world.z);
        }
    }
}
