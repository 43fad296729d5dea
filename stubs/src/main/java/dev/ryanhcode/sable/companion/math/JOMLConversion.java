// Stand-in for Sable's JOMLConversion.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.core.BlockPos;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public final class JOMLConversion {
    public static final Vector3dc ZERO = new Vector3d();
    private JOMLConversion() {}
    public static Vector3d atCenterOf(BlockPos pos) { return new Vector3d(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5); }
}
