/*
 * Holds one entity in front of the user while the ability is channeled, or a ship session when the
 * Sable integration is loaded. activate records the hold in a per-user State kept in ForceUserData
 * and turns channeling on. tick then drags the held entity or hands the session to SableShipGrab,
 * releasing automatically when the hold becomes invalid. deactivate releases the hold and starts
 * the cooldown.
 */
package ru.aldalin.lightsabers.force.abilities;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import ru.aldalin.lightsabers.Config;
import ru.aldalin.lightsabers.compat.sable.SableIntegration;
import ru.aldalin.lightsabers.compat.sable.SableShipGrab;
import ru.aldalin.lightsabers.force.ForceUserData;

public class GrabAbility extends ForceAbility {

    /**
     * Read once when the class initializes, so later changes to Config.forceGrabCooldown are not
     * seen here.
     */
    private static final int RELEASE_COOLDOWN = Config.forceGrabCooldown;

    /**
     * Stiffness and damping values passed to SableShipGrab.tick for the ship's linear and angular
     * motion.
     */
    private static final double SABLE_GRAB_LINEAR_STIFFNESS  = 200.0;
    private static final double SABLE_GRAB_LINEAR_DAMPING    = 40.0;
    private static final double SABLE_GRAB_ANGULAR_STIFFNESS = 150.0;
    private static final double SABLE_GRAB_ANGULAR_DAMPING   = 30.0;

    /**
     * Per-user hold. At most one field is set, because activate refuses while either is non-null
     * and fills only one.
     */
    public static final class State {
        @Nullable Entity grabbedEntity;
        @Nullable Object grabbedSableSession;
    }

    public GrabAbility() {
        super(ForceAbilityRegistry.id("grab"));
    }

    @Override
    public int getCooldown(LivingEntity user) {
        return RELEASE_COOLDOWN;
    }

    @Override
    public boolean canUse(LivingEntity user, ForceUserData data) {
        return user.onGround();
    }

    @Override
    public boolean activate(LivingEntity user, LivingEntity target, ForceUserData data) {
        State state = state(data);
        // Only one hold is allowed at a time, and the user must be standing on the ground to start
        // it.
        if (state.grabbedEntity != null || state.grabbedSableSession != null) return false;
        if (!user.onGround()) return false;

        // A looked-at entity takes priority. Its gravity is turned off and its velocity zeroed so
        // that tick alone controls its motion.
        if (target != null) {
            state.grabbedEntity = target;
            target.setNoGravity(true);
            target.setDeltaMovement(Vec3.ZERO);
            data.setChanneling(getId(), true);
            return true;
        }

        // With no entity target, a ship within the grab distance is tried instead, but only when
        // the Sable integration is present.
        if (SableIntegration.LOADED) {
            Object session = SableShipGrab.tryGrab(user, Config.forceGrabDistance);
            if (session != null) {
                state.grabbedSableSession = session;
                data.setChanneling(getId(), true);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean activate(LivingEntity user, ForceUserData data) {
        LivingEntity target = ForceUserData.getEntityLookedAt(user, Config.forceGrabDistance);
        return activate(user, target, data);
    }

    @Override
    public boolean deactivate(LivingEntity user, ForceUserData data) {
        State state = state(data);
        // Returns false when nothing is held, so an empty release starts no cooldown.
        if (state.grabbedEntity == null && state.grabbedSableSession == null) return false;
        release(state);
        data.setChanneling(getId(), false);
        data.setCooldown(getId(), RELEASE_COOLDOWN);
        return true;
    }

    @Override
    public void tick(LivingEntity user, ForceUserData data) {
        State state = state(data);

        // A ship hold is kept only on the server and only while the session stays valid. Otherwise
        // it is released without setting a cooldown.
        if (state.grabbedSableSession != null) {
            if (user.level() instanceof ServerLevel serverLevel
                    && SableShipGrab.isValid(serverLevel, state.grabbedSableSession)) {
                SableShipGrab.tick(serverLevel, state.grabbedSableSession, user,
                        Config.forceGrabDistance,
                        SABLE_GRAB_LINEAR_STIFFNESS, SABLE_GRAB_LINEAR_DAMPING,
                        SABLE_GRAB_ANGULAR_STIFFNESS, SABLE_GRAB_ANGULAR_DAMPING);
            } else {
                release(state);
                data.setChanneling(getId(), false);
            }
            return;
        }

        Entity grabbed = state.grabbedEntity;
        if (grabbed == null) return;

        if (grabbed.isRemoved() || !grabbed.isAlive()) {
            release(state);
            data.setChanneling(getId(), false);
            return;
        }

        // Draw the held entity toward a point 5 blocks along the user's view
        Vec3 eyePos = user.getEyePosition(1.0F);
        Vec3 lookDir = user.getViewVector(1.0F);
        Vec3 targetPos = eyePos.add(lookDir.scale(5.0));
        Vec3 currentPos = grabbed.position();
        // Each call closes 30% of the gap. An entity 10 blocks from the aim point gets a velocity
        // of 3 toward it, and 7 blocks remain for the next call.
        Vec3 moveVec = targetPos.subtract(currentPos).scale(0.3);

        grabbed.setDeltaMovement(moveVec);
        grabbed.hurtMarked = true;
        // Non-living entities are also moved directly by the same step, rather than through
        // velocity alone.
        if (!(grabbed instanceof LivingEntity)) {
            grabbed.setPos(currentPos.x + moveVec.x, currentPos.y + moveVec.y, currentPos.z + moveVec.z);
        }
    }

    public void forceRelease(ForceUserData data) {
        State state = state(data);
        if (state.grabbedEntity == null) return;
        release(state);
        data.setChanneling(getId(), false);
    }

    @Nullable
    public Entity getGrabbedEntity(ForceUserData data) {
        return state(data).grabbedEntity;
    }

    private void release(State state) {
        if (state.grabbedEntity != null) {
            state.grabbedEntity.setNoGravity(false);
            // Gravity is restored and the fall distance cleared, so fall damage counts only from
            // the point of release.
            state.grabbedEntity.fallDistance = 0;
            state.grabbedEntity = null;
        }
        if (state.grabbedSableSession != null) {
            SableShipGrab.release(state.grabbedSableSession);
            state.grabbedSableSession = null;
        }
    }

    private State state(ForceUserData data) {
        return data.getOrCreateState(getId(), State::new);
    }
}
