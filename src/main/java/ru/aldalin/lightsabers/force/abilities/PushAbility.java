/*
 * Knocks the looked-at entity straight away from the user with a 0.2 upward lift, then sets the
 * cooldown. Users that are not players get a fixed cooldown of 60.
 */
package ru.aldalin.lightsabers.force.abilities;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import ru.aldalin.lightsabers.Config;
import ru.aldalin.lightsabers.force.ForceUserData;

public class PushAbility extends ForceAbility {

    public PushAbility() {
        super(ForceAbilityRegistry.id("push"));
    }

    @Override
    public int getCooldown(LivingEntity user) {
        return user instanceof Player ? Config.forcePushCooldown : 60;
    }

    @Override
    public boolean activate(LivingEntity user, LivingEntity target, ForceUserData data) {
        Vec3 userPos = user.position();
        if (target == null) {
            return false;
        }

        double dist = target.position().distanceTo(userPos);
        // Strength falls with distance and is clamped to [1.0, 1.8], and max(dist, 1) prevents
        // dividing by zero. At 2 blocks the raw 2.5 is clamped to 1.8, at 4 blocks it is 1.25, and
        // beyond 5 blocks it stays at 1.0.
        double pushStrength = 5.0 / Math.max(dist, 1.0);
        if (pushStrength < 1.0) pushStrength = 1.0;
        if (pushStrength > 1.8) pushStrength = 1.8;

        Vec3 dir = target.position().subtract(userPos).normalize();
        target.setDeltaMovement(dir.scale(pushStrength).add(0, 0.2, 0));
        target.hurtMarked = true;
        data.setCooldown(getId(), getCooldown(user));
        return true;
    }

    @Override
    public boolean activate(LivingEntity user, ForceUserData data) {
        LivingEntity target = ForceUserData.getEntityLookedAt(user, Config.forcePushDistance);
        return activate(user, target, data);
    }
}
