// Stand-in for Sable's ServerSubLevelContainer.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class ServerSubLevelContainer extends SubLevelContainer {
    private final ServerLevel level;
    private final SubLevelPhysicsSystem physicsSystem = new SubLevelPhysicsSystem(this);

    public ServerSubLevelContainer(ServerLevel level) { this.level = level; }

    public SubLevelPhysicsSystem physicsSystem() { return physicsSystem; }

    /** Makes the blocks in [plotMin, plotMax] a sub-level placed by the pose. */
    public ServerSubLevel createSubLevel(BlockPos plotMin, BlockPos plotMax, Pose3d pose) {
        ServerSubLevel s = new ServerSubLevel(level, plotMin, plotMax, pose);
        subLevels.put(s.getUniqueId(), s);
        return s;
    }
}
