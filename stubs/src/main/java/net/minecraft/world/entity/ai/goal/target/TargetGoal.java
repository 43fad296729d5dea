// Stand-in for the game's TargetGoal: keeps a target while it stays attackable and in range.
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    @Nullable protected LivingEntity targetMob;

    public TargetGoal(Mob mob, boolean mustSee) { this(mob, mustSee, false); }

    /**
     * mustSee and mustReach are dropped here; the game uses them to drop unseen targets and to
     * test reach.
     */
    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.mob = mob;
    }

    @Override public boolean canContinueToUse() {
        LivingEntity target = mob.getTarget();
        if (target == null) target = targetMob;
        if (target == null || !mob.canAttack(target) || mob.isAlliedTo(target)) return false;
        if (mob.distanceToSqr(target) > getFollowDistance() * getFollowDistance()) return false;
        mob.setTarget(target);
        return true;
    }

    protected double getFollowDistance() { return mob.getAttributeValue(Attributes.FOLLOW_RANGE); }

    @Override public void start() {}

    @Override public void stop() {
        mob.setTarget(null);
        targetMob = null;
    }

    protected boolean canAttack(@Nullable LivingEntity target, TargetingConditions conditions) {
        return target != null && conditions.test(mob, target);
    }
}
