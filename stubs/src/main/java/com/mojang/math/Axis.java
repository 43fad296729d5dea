// Stand-in for Mojang's Axis: rotations about the three axes.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis XP = deg -> new Quaternionf().rotationX(deg * (float) Math.PI / 180f);
    Axis YP = deg -> new Quaternionf().rotationY(deg * (float) Math.PI / 180f);
    Axis ZP = deg -> new Quaternionf().rotationZ(deg * (float) Math.PI / 180f);

    Quaternionf rotationDegrees(float degrees);
}
