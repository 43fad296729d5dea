// Stand-in for Sable's PhysicsPipeline: constraints between the world and a sub-level, solved as
// damped springs on the anchor position (linear motors) and on the orientation (angular motors).
package dev.ryanhcode.sable.api.physics;

import dev.ryanhcode.sable.api.physics.constraint.ConstraintJointAxis;
import dev.ryanhcode.sable.api.physics.constraint.FreeConstraintConfiguration;
import dev.ryanhcode.sable.api.physics.constraint.PhysicsConstraintHandle;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import org.joml.Quaterniond;
import org.joml.Vector3d;

public class PhysicsPipeline {
    private record Constraint(ServerSubLevel body, FreeConstraintConfiguration config, PhysicsConstraintHandle handle) {}

    private final ServerSubLevelContainer container;
    private final List<Constraint> constraints = new ArrayList<>();

    public PhysicsPipeline(ServerSubLevelContainer container) { this.container = container; }

    /** A null first body is the world. */
    public PhysicsConstraintHandle addConstraint(@Nullable ServerSubLevel first, ServerSubLevel second, FreeConstraintConfiguration config) {
        Constraint[] self = new Constraint[1];
        PhysicsConstraintHandle handle = new PhysicsConstraintHandle(() -> constraints.remove(self[0]));
        self[0] = new Constraint(second, config, handle);
        constraints.add(self[0]);
        return handle;
    }

    public int constraintCount() { return constraints.size(); }

    public void step(double dt) {
        for (Constraint c : new ArrayList<>(constraints)) {
            if (container.getSubLevel(c.body().getUniqueId()) == null) continue;
            var motors = c.handle().motors();
            var pose = c.body().logicalPose();
            var x = motors.get(ConstraintJointAxis.LINEAR_X);
            var y = motors.get(ConstraintJointAxis.LINEAR_Y);
            var z = motors.get(ConstraintJointAxis.LINEAR_Z);
            if (x != null && y != null && z != null) {
                Vector3d goal = c.config().orientation().transform(new Vector3d(x.target(), y.target(), z.target())).add(c.config().anchorA());
                Vector3d anchor = pose.transformPosition(new Vector3d(c.config().anchorB()));
                Vector3d error = goal.sub(anchor);
                Vector3d v = c.body().velocity;
                // Stepped implicitly, as physics engines step motors, so stiff motors stay stable.
                v.add(error.mul(x.stiffness() * dt)).div(1 + x.damping() * dt + x.stiffness() * dt * dt);
                pose.position().add(new Vector3d(v).mul(dt));
            }
            var angular = motors.get(ConstraintJointAxis.ANGULAR_X);
            if (angular != null) {
                Quaterniond target = new Quaterniond(c.config().orientation());
                pose.orientation().slerp(target, Math.min(1.0, angular.stiffness() * dt * dt * 4)).normalize();
            }
        }
    }
}
