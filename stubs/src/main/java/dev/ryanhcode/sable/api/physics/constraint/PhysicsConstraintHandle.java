// Stand-in for Sable's PhysicsConstraintHandle: motors drive the second body's anchor, in the
// joint frame, toward their targets.
package dev.ryanhcode.sable.api.physics.constraint;

import java.util.EnumMap;
import java.util.Map;

public class PhysicsConstraintHandle {
    public record Motor(double target, double stiffness, double damping, boolean useMaxForce, double maxForce) {}

    private final Runnable onRemove;
    private final Map<ConstraintJointAxis, Motor> motors = new EnumMap<>(ConstraintJointAxis.class);
    private boolean removed;

    public PhysicsConstraintHandle(Runnable onRemove) { this.onRemove = onRemove; }

    public void setMotor(ConstraintJointAxis axis, double target, double stiffness, double damping, boolean useMaxForce, double maxForce) {
        motors.put(axis, new Motor(target, stiffness, damping, useMaxForce, maxForce));
    }

    public Map<ConstraintJointAxis, Motor> motors() { return motors; }

    public void remove() {
        if (!removed) {
            removed = true;
            onRemove.run();
        }
    }
}
