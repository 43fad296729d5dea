/*
 * Yanks the looked-at entity toward the user with a small upward lift. When the target is not a
 * Force user, it first tries to knock the target's main-hand item loose. Every successful pull
 * sets the cooldown.
 */
package ru.aldalin.lightsabers.force.abilities;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import ru.aldalin.lightsabers.Config;
import ru.aldalin.lightsabers.force.ForceUserData;

public class PullAbility extends ForceAbility {

    public PullAbility() {
        super(ForceAbilityRegistry.id("pull"));
    }

    @Override
    public int getCooldown(LivingEntity user) {
        // Players use the configured cooldown, and other users get a fixed 60.
        return user instanceof Player ? Config.forcePullCooldown : 60;
    }

    @Override
    public boolean activate(LivingEntity user, LivingEntity target, ForceUserData data) {
        Vec3 userPos = user.position();
        if (target == null) {
            return false;
        }

        double dist = target.position().distanceTo(userPos);
        // Strength grows with distance and is capped. At 3 blocks it is 0.9, and anything beyond
        // about 4.67 blocks gives 1.4.
        double pullStrength = dist * 0.3;
        if (pullStrength > 1.4) pullStrength = 1.4;

        if (!ForceUserData.isForceUser(target)) {
            tryDisarm(user, target);
        }

        Vec3 dir = userPos.subtract(target.position()).normalize();
        target.setDeltaMovement(dir.scale(pullStrength).add(0, 0.2, 0));
        target.hurtMarked = true;
        data.setCooldown(getId(), getCooldown(user));
        return true;
    }

    @Override
    public boolean activate(LivingEntity user, ForceUserData data) {
        LivingEntity target = ForceUserData.getEntityLookedAt(user, Config.forcePullDistance);
        return activate(user, target, data);
    }

    private void tryDisarm(LivingEntity user, LivingEntity target) {
        ItemStack weapon = target.getItemInHand(InteractionHand.MAIN_HAND);
        if (weapon.isEmpty()) return;
        // nextFloat is in [0, 1), so a disarmChance of 0.25 disarms about a quarter of the time. A
        // chance of 0 never disarms, and 1 always does.
        if (user.getRandom().nextFloat() >= (float) Config.disarmChance) return;

        ItemEntity itemEntity = new ItemEntity(
                target.level(),
                target.getX(),
                target.getY() + target.getEyeHeight(),
                target.getZ(),
                weapon.copy()
        );

        // The dropped copy drifts toward the user at 0.3 horizontally with a 0.2 upward kick. The
        // hand is emptied only after the item is spawned.
        Vec3 dir = user.position().subtract(target.position()).normalize().scale(0.3);
        itemEntity.setDeltaMovement(dir.x, 0.2, dir.z);
        itemEntity.setDefaultPickUpDelay();

        target.level().addFreshEntity(itemEntity);
        target.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }
}
