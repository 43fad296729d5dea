// Stand-in for Sable's pose: where a sub-level's plot sits in the world. A plot point p maps to
// position + orientation * (p - rotationPoint).
package dev.ryanhcode.sable.companion.math;

import org.joml.Quaterniond;
import org.joml.Vector3d;

public class Pose3d {
    private final Vector3d position;
    private final Quaterniond orientation;
    private final Vector3d rotationPoint;

    public Pose3d(Vector3d position, Quaterniond orientation, Vector3d rotationPoint) {
        this.position = position;
        this.orientation = orientation;
        this.rotationPoint = rotationPoint;
    }

    public Vector3d position() { return position; }
    public Quaterniond orientation() { return orientation; }

    /** Plot space to world space, in place. */
    public Vector3d transformPosition(Vector3d p) { return orientation.transform(p.sub(rotationPoint)).add(position); }

    /** World space to plot space, in place. */
    public Vector3d transformPositionInverse(Vector3d p) { return orientation.transformInverse(p.sub(position)).add(rotationPoint); }
}
