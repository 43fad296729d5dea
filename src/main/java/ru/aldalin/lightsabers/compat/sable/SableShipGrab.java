/*
 * Lets a living holder grab a Sable sub-level by raycasting to one of its blocks, then pulls that
 * sub-level toward a point ahead of the holder's view through a physics constraint. tryGrab builds
 * a Session with the sub-level's UUID, the hit block's center and the sub-level's orientation at
 * grab time. Callers pass the session back to isValid, tick and release as a plain Object, and
 * each method casts it back to Session. A session keeps only the UUID, so every isValid and tick
 * call looks the sub-level up again through resolve. tick rebuilds the constraint on each call,
 * and release removes the last one.
 */
package ru.aldalin.lightsabers.compat.sable;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.api.physics.constraint.ConstraintJointAxis;
import dev.ryanhcode.sable.api.physics.constraint.FreeConstraintConfiguration;
import dev.ryanhcode.sable.api.physics.constraint.PhysicsConstraintHandle;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.JOMLConversion;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Vector3d;

/**
 * Grab support for Sable sub-levels. The grabbed sub-level is driven by a
 * {@link FreeConstraintConfiguration} whose motors are re-targeted every tick.
 */
public final class SableShipGrab {
    private SableShipGrab() {
    }

    /**
     * State for one grab. Only tryGrab creates it, because the constructor is private. tick and
     * release change the constraint field; the other fields stay fixed for the whole grab.
     */
    public static final class Session {
        /**
         * Stored as an id, not a reference, so a sub-level that has been removed shows up as a
         * null from resolve instead of a stale object.
         */
        final UUID subLevelId;
        /** Grabbed block's center in the sub-level's LOCAL frame. */
        final Vector3d localAnchor;
        /** Orientation to reinstate each tick. */
        final Quaterniond heldOrientation;
        /**
         * Null until the first tick and again after release; tick replaces it on every call.
         */
        @Nullable
        PhysicsConstraintHandle constraint;

        private Session(UUID subLevelId, Vector3d localAnchor, Quaterniond heldOrientation) {
            this.subLevelId = subLevelId;
            this.localAnchor = localAnchor;
            this.heldOrientation = heldOrientation;
        }
    }

    /**
     * Raycast from the holder's eye; if the hit block is part of a Sable
     * sub-level, return a fresh {@link Session}; otherwise {@code null}.
     */
    @Nullable
    public static Session tryGrab(LivingEntity user, double reach) {
        // The ray runs from the eye to reach blocks along the look direction, against collision
        // shapes only, ignoring fluids and the holder. Example: with reach 8, an eye at (0, 65, 0)
        // and a look along +X, the ray ends at (8, 65, 0).
        Vec3 eyePos = user.getEyePosition(1F);
        Vec3 reachVec = eyePos.add(user.getLookAngle().scale(reach));
        ClipContext ctx = new ClipContext(
                eyePos, reachVec,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                user);
        BlockHitResult hit = user.level().clip(ctx);
        // A miss, or a hit on anything other than a block, means nothing is grabbed.
        if (hit.getType() != HitResult.Type.BLOCK) return null;
        // Containment is tested at the exact hit point, so only a block belonging to a sub-level
        // starts a grab.
        SubLevel subLevel = Sable.HELPER.getContaining(user.level(), hit.getLocation());
        if (subLevel == null) return null;
        // Offsets the block position by half a block on each axis, so block (3, 70, -2) gives the
        // anchor (3.5, 70.5, -1.5).
        Vector3d localAnchor = JOMLConversion.atCenterOf(hit.getBlockPos());
        // The constructor copies the quaternion, so later pose changes of the sub-level do not
        // alter the orientation kept in the session.
        Quaterniond heldOrientation = new Quaterniond(subLevel.logicalPose().orientation());
        return new Session(subLevel.getUniqueId(), localAnchor, heldOrientation);
    }

    /** True if the grabbed sub-level can still be found in {@code level}. */
    public static boolean isValid(ServerLevel level, Object sessionObj) {
        // Throws ClassCastException if the object was not produced by tryGrab.
        Session session = (Session) sessionObj;
        return resolve(level, session.subLevelId) != null;
    }

    /**
     * Re-drive the constraint so the sub-level tracks a point
     * {@code reach} ahead of the holder's view.
     */
    public static void tick(ServerLevel level,
                            Object sessionObj,
                            LivingEntity user,
                            double reach,
                            double linearStiffness,
                            double linearDamping,
                            double angularStiffness,
                            double angularDamping) {
        Session session = (Session) sessionObj;
        ServerSubLevel subLevel = resolve(level, session.subLevelId);
        // A sub-level that can no longer be found leaves the session and its current constraint
        // untouched.
        if (subLevel == null) return;

        // The container cannot be null here, because resolve has just found the sub-level through
        // the same lookup.
        ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
        SubLevelPhysicsSystem physicsSystem = container.physicsSystem();
        PhysicsPipeline pipeline = physicsSystem.getPipeline();

        // Rebuild the constraint every tick.
        if (session.constraint != null) {
            // Removing the old constraint before adding a new one keeps at most one constraint
            // alive per session.
            session.constraint.remove();
            session.constraint = null;
        }
        // The first body, passed as null to addConstraint, is anchored at ZERO; the sub-level is
        // anchored at the grabbed block's center and given the stored orientation.
        FreeConstraintConfiguration config = new FreeConstraintConfiguration(
                JOMLConversion.ZERO,
                session.localAnchor,
                session.heldOrientation);
        session.constraint = pipeline.addConstraint(null, subLevel, config);
        // Every angular axis gets a motor with target 0.0 and the angular stiffness and damping
        // passed in.
        for (ConstraintJointAxis angularAxis : ConstraintJointAxis.ANGULAR) {
            session.constraint.setMotor(angularAxis, 0.0, angularStiffness, angularDamping, false, 0.0);
        }

        Vec3 eyePos = user.getEyePosition(1F);
        Vec3 targetPos = eyePos.add(user.getViewVector(1F).scale(reach));
        Vector3d localGoal = new Vector3d(targetPos.x, targetPos.y, targetPos.z);
        // The world-space target is only rotated by the inverse of the held orientation; no
        // translation is taken off. With the identity orientation, localGoal equals targetPos.
        session.heldOrientation.transformInverse(localGoal);
        // Each linear axis is driven toward its own component of the rotated goal, using the
        // linear stiffness and damping passed in.
        session.constraint.setMotor(ConstraintJointAxis.LINEAR_X, localGoal.x(), linearStiffness, linearDamping, false, 0.0);
        session.constraint.setMotor(ConstraintJointAxis.LINEAR_Y, localGoal.y(), linearStiffness, linearDamping, false, 0.0);
        session.constraint.setMotor(ConstraintJointAxis.LINEAR_Z, localGoal.z(), linearStiffness, linearDamping, false, 0.0);
    }

    /** Detach from the sub-level by removing the constraint. */
    public static void release(Object sessionObj) {
        Session session = (Session) sessionObj;
        // The null check makes a second release do nothing. No level is needed, because the handle
        // removes itself.
        if (session.constraint != null) {
            session.constraint.remove();
            session.constraint = null;
        }
    }

    @Nullable
    private static ServerSubLevel resolve(ServerLevel level, UUID subLevelId) {
        ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
        if (container == null) return null;
        SubLevel subLevel = container.getSubLevel(subLevelId);
        // Returns null when the level has no sub-level container, when the id is unknown, or when
        // the sub-level found is not a server-side one.
        return subLevel instanceof ServerSubLevel serverSubLevel ? serverSubLevel : null;
    }
}
