// Stand-in for the game's Mirror.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    public Rotation getRotation(Direction direction) {
        boolean alongZ = direction.getAxis() == Direction.Axis.Z, alongX = direction.getAxis() == Direction.Axis.X;
        if (this == LEFT_RIGHT && alongZ || this == FRONT_BACK && alongX) return Rotation.CLOCKWISE_180;
        return Rotation.NONE;
    }
}
