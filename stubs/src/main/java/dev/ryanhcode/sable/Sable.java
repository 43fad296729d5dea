// Stand-in for Sable (a physics mod): finds the sub-level whose plot holds a point.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;
import javax.annotation.Nullable;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class Sable {
    public static final Helper HELPER = new Helper();

    private Sable() {}
    public static final class Helper {
        /** The sub-level whose plot (its own block space) holds the point, or null for the main level. */
        @Nullable
        public SubLevel getContaining(Level level, Vec3 point) {
            SubLevelContainer container = SubLevelContainer.getContainer(level);
            if (container == null) return null;
            for (SubLevel s : container.getAllSubLevels()) if (s.plotContains(point)) return s;
            return null;
        }
    }
}
