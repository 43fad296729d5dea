// Stand-in for Sable's ServerSubLevel: a sub-level the server's physics moves.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import org.joml.Vector3d;

public class ServerSubLevel extends SubLevel {
    /** Linear velocity of the pose, blocks per second. */
    public final Vector3d velocity = new Vector3d();

    public ServerSubLevel(ServerLevel level, BlockPos plotMin, BlockPos plotMax, Pose3d pose) { super(level, plotMin, plotMax, pose); }
}
