/*
 * Entity-only grab. activate stores the looked-at living entity in a per-user State and starts
 * channeling. tick drags the entity toward a point 5 blocks along the user's view on each call.
 * deactivate drops it and sets the cooldown.
 */
package ru.aldalin.lightsabers.force.abilities;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import ru.aldalin.lightsabers.Config;
import ru.aldalin.lightsabers.force.ForceUserData;

public class GrabAbility_legacy extends ForceAbility {

    /**
     * Captured when the class initializes, so later config changes are not seen.
     */
    private static final int RELEASE_COOLDOWN = Config.forceGrabCooldown;

    public static final class State {
        @Nullable Entity grabbedEntity;
    }

    public GrabAbility_legacy() {
        super(ForceAbilityRegistry.id("grab"));
    }

    @Override
    public boolean canUse(LivingEntity user, ForceUserData data) {
        return user.onGround();
    }

    @Override
    public boolean activate(LivingEntity user, LivingEntity target, ForceUserData data) {
        State state = state(data);
        // One entity per user, and a null target fails without starting channeling.
        if (state.grabbedEntity != null) {
            return false;
        }
        if (target == null) {
            return false;
        }
        state.grabbedEntity = target;
        target.setNoGravity(true);
        target.setDeltaMovement(Vec3.ZERO);
        data.setChanneling(getId(), true);
        return true;
    }

    @Override
    public boolean activate(LivingEntity user, ForceUserData data) {
        LivingEntity target = ForceUserData.getEntityLookedAt(user, Config.forceGrabDistance);
        return activate(user, target, data);
    }

    @Override
    public boolean deactivate(LivingEntity user, ForceUserData data) {
        State state = state(data);
        if (state.grabbedEntity == null) {
            return false;
        }
        // Release is refused while the user is airborne, so the entity stays held until the user
        // is back on the ground.
        if (!user.onGround()) {
            return false;
        }
        release(state);
        data.setChanneling(getId(), false);
        data.setCooldown(getId(), RELEASE_COOLDOWN);
        return true;
    }

    @Override
    public void tick(LivingEntity user, ForceUserData data) {
        State state = state(data);
        Entity grabbed = state.grabbedEntity;
        if (grabbed == null) {
            return;
        }

        // A dead or removed entity ends the hold without any cooldown.
        if (grabbed.isRemoved() || !grabbed.isAlive()) {
            release(state);
            data.setChanneling(getId(), false);
            return;
        }

        Vec3 eyePos = user.getEyePosition(1.0F);
        Vec3 lookDir = user.getViewVector(1.0F);
        Vec3 targetPos = eyePos.add(lookDir.scale(5.0));
        Vec3 currentPos = grabbed.position();
        // The velocity is 30% of the gap to the aim point. An entity 4 blocks away steps 1.2
        // blocks, so the gap shrinks geometrically.
        Vec3 moveVec = targetPos.subtract(currentPos).scale(0.3);

        grabbed.setDeltaMovement(moveVec);
        grabbed.hurtMarked = true;
        // Non-living entities are also stepped directly.
        if (!(grabbed instanceof LivingEntity)) {
            grabbed.setPos(currentPos.x + moveVec.x, currentPos.y + moveVec.y, currentPos.z + moveVec.z);
        }
    }

    /**
     * Ends the hold without setting a cooldown, and does nothing when nothing is held.
     */
    public void forceRelease(ForceUserData data) {
        State state = state(data);
        if (state.grabbedEntity == null) {
            return;
        }
        release(state);
        data.setChanneling(getId(), false);
    }

    @Nullable
    public Entity getGrabbedEntity(ForceUserData data) {
        return state(data).grabbedEntity;
    }

    private void release(State state) {
        Entity grabbed = state.grabbedEntity;
        if (grabbed != null) {
            grabbed.setNoGravity(false);
            // Clearing the fall distance makes fall damage count only from the height of release.
            grabbed.fallDistance = 0;
            state.grabbedEntity = null;
        }
    }

    private State state(ForceUserData data) {
        return data.getOrCreateState(getId(), State::new);
    }
}
