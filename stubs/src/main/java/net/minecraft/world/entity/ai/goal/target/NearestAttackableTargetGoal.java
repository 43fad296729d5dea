// Stand-in for the game's NearestAttackableTargetGoal: now and then targets the nearest entity of
// a class that passes the conditions.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    @Nullable protected LivingEntity target;
    protected TargetingConditions targetConditions;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
            @Nullable Predicate<LivingEntity> selector) {
        super(mob, mustSee, mustReach);
        this.targetType = targetType;
        this.randomInterval = reducedTickDelay(randomInterval);
        setFlags(EnumSet.of(Flag.TARGET));
        targetConditions = TargetingConditions.forCombat().range(getFollowDistance()).selector(selector);
        if (!mustSee) targetConditions.ignoreLineOfSight();
    }

    @Override public boolean canUse() {
        if (randomInterval > 0 && mob.getRandom().nextInt(randomInterval) != 0) return false;
        findTarget();
        return target != null;
    }

    protected void findTarget() {
        TargetingConditions conditions = targetConditions.copy().range(getFollowDistance());
        double d = getFollowDistance();
        // Players come from the same entity search as other types here; the game asks the level
        // for its nearest player instead.
        Class<? extends LivingEntity> type = targetType == Player.class ? Player.class : targetType;
        target = mob.level().getNearestEntity(mob.level().getEntitiesOfClass(type, mob.getBoundingBox().inflate(d, 4.0, d)),
                conditions, mob, mob.getX(), mob.getEyeY(), mob.getZ());
    }

    @Override public void start() {
        mob.setTarget(target);
        super.start();
    }
}
