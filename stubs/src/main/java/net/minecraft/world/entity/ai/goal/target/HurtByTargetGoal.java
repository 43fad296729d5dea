// Stand-in for the game's HurtByTargetGoal: targets whoever last hurt the mob, except the ignored
// classes, and may alert others of its class.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class HurtByTargetGoal extends TargetGoal {
    private static final TargetingConditions HURT_BY_TARGETING = TargetingConditions.forCombat().ignoreLineOfSight().ignoreInvisibilityTesting();
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override public boolean canUse() {
        int ts = mob.getLastHurtByMobTimestamp();
        LivingEntity attacker = mob.getLastHurtByMob();
        if (ts == timestamp || attacker == null) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isAssignableFrom(attacker.getClass())) return false;
        return canAttack(attacker, HURT_BY_TARGETING);
    }

    /**
     * reinforcementTypes is dropped here; in the game, mobs of those classes are not alerted.
     */
    public HurtByTargetGoal setAlertOthers(Class<?>... reinforcementTypes) {
        alertSameType = true;
        return this;
    }

    @Override public void start() {
        mob.setTarget(mob.getLastHurtByMob());
        targetMob = mob.getTarget();
        timestamp = mob.getLastHurtByMobTimestamp();
        if (alertSameType && targetMob != null) {
            double d = getFollowDistance();
            for (Mob other : mob.level().getEntitiesOfClass(mob.getClass(), mob.getBoundingBox().inflate(d, 10.0, d))) {
                if (other != mob && other.getTarget() == null && !other.isAlliedTo(targetMob)) other.setTarget(targetMob);
            }
        }
        super.start();
    }
}
