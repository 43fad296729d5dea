/*
 * Points the force user's targeting at whichever mob its ally most recently hurt. canUse reads the
 * ally's last victim and attack timestamp into fields, and start makes that victim the target.
 * start also records the timestamp, so each attack by the ally leads to at most one retarget.
 * canUse must run before start, because start uses the victim that canUse cached.
 */
package ru.aldalin.lightsabers.mobs.goals;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

import ru.aldalin.lightsabers.mobs.ForceUserMob;

/** Targets whatever the force user's ally last hurt. */
public class AllyHurtTargetGoal extends TargetGoal {
    private final ForceUserMob forceUser;
    private LivingEntity allyLastHurt;
    /**
     * Ally attack timestamp captured at the last start, 0 until then; the goal waits until the
     * ally's value changes.
     */
    private int timestamp;

    public AllyHurtTargetGoal(ForceUserMob forceUser) {
        super(forceUser, false);
        this.forceUser = forceUser;
        this.setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (forceUser.getAlly() == null) {
            return false;
        }

        LivingEntity ally = forceUser.getAlly();
        if (ally == null)
            return false;

        // Stored so that start targets exactly the entity this check validated.
        this.allyLastHurt = ally.getLastHurtMob();
        int lastHurtTimestamp = ally.getLastHurtMobTimestamp();
        // A matching timestamp means no new attack by the ally, so the goal does not fire again on
        // the same victim.
        return lastHurtTimestamp != this.timestamp &&
                this.canAttack(this.allyLastHurt, TargetingConditions.DEFAULT)
                && forceUser.wantsToAttack(this.allyLastHurt, ally);
    }

    @Override
    public void start() {
        this.mob.setTarget(this.allyLastHurt);
        LivingEntity ally = forceUser.getAlly();
        if (ally != null) {
            this.timestamp = ally.getLastHurtMobTimestamp();
        }
        super.start();
    }
}
