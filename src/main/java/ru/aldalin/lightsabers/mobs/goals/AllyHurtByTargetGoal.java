/*
 * Points the force user's targeting at whichever mob most recently hurt its ally. canUse reads the
 * ally's attacker and hurt timestamp into fields, and start applies that attacker as the target.
 * start also stores the timestamp, so one hurt event triggers at most one retarget. canUse must
 * run before start, because start uses the attacker that canUse cached.
 */
package ru.aldalin.lightsabers.mobs.goals;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

import ru.aldalin.lightsabers.mobs.ForceUserMob;

/** Targets whatever last hurt the force user's ally. */
public class AllyHurtByTargetGoal extends TargetGoal {
    private final ForceUserMob forceUser;
    private LivingEntity allyLastHurtBy;
    /**
     * Ally hurt-by timestamp seen at the last start, 0 before any start; the goal stays idle until
     * the ally's value differs from it.
     */
    private int timestamp;

    public AllyHurtByTargetGoal(ForceUserMob forceUser) {
        // The false flag means the target need not stay visible for the goal to keep it.
        super(forceUser, false);
        this.forceUser = forceUser;
        setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (forceUser.getAlly() == null) {
            return false;
        }

        LivingEntity ally = forceUser.getAlly();
        if (ally == null)
            return false;

        // Cached here so that start can target the same entity this check approved.
        this.allyLastHurtBy = ally.getLastHurtByMob();
        int lastHurtByTimestamp = ally.getLastHurtByMobTimestamp();
        // An unchanged timestamp means the ally has not been hurt again since the last retarget,
        // so the stale attacker is skipped.
        return lastHurtByTimestamp != this.timestamp &&
                this.canAttack(this.allyLastHurtBy, TargetingConditions.DEFAULT)
                && forceUser.wantsToAttack(this.allyLastHurtBy, ally);
    }

    @Override
    public void start() {
        this.mob.setTarget(this.allyLastHurtBy);
        LivingEntity ally = forceUser.getAlly();

        if (ally != null) {
            this.timestamp = ally.getLastHurtByMobTimestamp();
        }
        super.start();
    }
}
