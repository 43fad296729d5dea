// Stand-in for Sable's SubLevel: blocks kept in a plot of the level's block space, placed in the
// world by a pose.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SubLevel {
    private final UUID id = UUID.randomUUID();
    private final AABB plot;
    private final Pose3d pose;

    public SubLevel(Level level, BlockPos plotMin, BlockPos plotMax, Pose3d pose) {
        this.plot = new AABB(plotMin.getX(), plotMin.getY(), plotMin.getZ(), plotMax.getX() + 1, plotMax.getY() + 1, plotMax.getZ() + 1);
        this.pose = pose;
    }

    public UUID getUniqueId() { return id; }
    public Pose3d logicalPose() { return pose; }
    public AABB plotBounds() { return plot; }
    public boolean plotContains(Vec3 point) { return plot.inflate(1e-6).contains(point); }
}
