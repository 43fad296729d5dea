/*
 * Moves the force user back toward its ally once it drifts farther than startDistance, and stops
 * within stopDistance. It also stops when navigation finishes or the mob reports it cannot move.
 * While running, it looks at the ally each tick. About every ten ticks it either paths toward the
 * ally or asks the mob to teleport, as shouldTryTeleportToAlly decides. The water pathfinding
 * malus is zeroed in start and restored in stop.
 */
package ru.aldalin.lightsabers.mobs.goals;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.pathfinder.PathType;

import ru.aldalin.lightsabers.mobs.ForceUserMob;

/** Keep a force user close to its ally, teleporting when it should. */
public class FollowAllyGoal extends Goal {
    private final ForceUserMob forceUser;
    @Nullable
    private LivingEntity ally;
    private final double speedModifier;
    private final PathNavigation navigation;
    /**
     * Countdown in ticks until the next repath or teleport attempt.
     */
    private int timeToRecalcPath;
    private final float stopDistance;
    private final float startDistance;
    /**
     * Water malus saved in start so that stop can put it back after it was forced to 0.
     */
    private float oldWaterCost;

    public FollowAllyGoal(ForceUserMob forceUser, double speedModifier, float startDistance, float stopDistance) {
        this.forceUser = forceUser;
        this.speedModifier = speedModifier;
        this.navigation = forceUser.getNavigation();
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        // Only ground and flying navigators are accepted, and any other one fails at construction.
        if (!(forceUser.getNavigation() instanceof GroundPathNavigation)
                && !(forceUser.getNavigation() instanceof FlyingPathNavigation)) {
            throw new IllegalArgumentException("Unsupported mob type for FollowAllyGoal");
        }
    }

    @Override
    public boolean canUse() {
        LivingEntity ally = forceUser.getAlly();
        if (ally == null) {
            return false;
        } else if (forceUser.unableToMoveToAlly()) {
            return false;
        } else if (forceUser.distanceToSqr(ally) < this.startDistance
                * this.startDistance) {
            return false;
        } else {
            // Cached for the tick and stop methods, because canContinueToUse and tick do not look
            // the ally up again.
            this.ally = ally;
            return true;
        }
    }

    @Override
    public boolean canContinueToUse() {
        if (this.navigation.isDone()) {
            return false;
        } else if (this.forceUser.unableToMoveToAlly()) {
            return false;
        } else {
            // Continues only while farther than stopDistance; with a stopDistance of 2, reaching a
            // squared distance of 4 or less ends the goal.
            return !(this.forceUser.distanceToSqr(this.ally) <= this.stopDistance * this.stopDistance);
        }
    }

    @Override
    public void start() {
        // Zero makes the first tick decrement to -1 and act at once, with no initial delay.
        this.timeToRecalcPath = 0;
        this.oldWaterCost = this.forceUser.getPathfindingMalus(PathType.WATER);
        // A malus of 0 lets the path go through water instead of avoiding it.
        this.forceUser.setPathfindingMalus(PathType.WATER, 0.0F);
    }

    @Override
    public void stop() {
        // The ally is cleared and navigation halted before the malus is restored.
        this.ally = null;
        // Halting navigation here keeps the mob from continuing the last path after the goal ends.
        this.navigation.stop();
        this.forceUser.setPathfindingMalus(PathType.WATER, this.oldWaterCost);
    }

    @Override
    public void tick() {
        boolean teleport = this.forceUser.shouldTryTeleportToAlly();
        // Looking is skipped on teleport ticks, when the mob is about to move anyway.
        if (!teleport) {
            this.forceUser.getLookControl().setLookAt(this.ally, 10.0F,
                    this.forceUser.getMaxHeadXRot());
        }

        if (--this.timeToRecalcPath <= 0) {
            // The tick delay is 10 ticks, passed through adjustedTickDelay, so pathing and
            // teleport attempts are throttled rather than made each tick.
            this.timeToRecalcPath = this.adjustedTickDelay(10);
            if (teleport) {
                this.forceUser.tryToTeleportToAlly();
            } else {
                this.navigation.moveTo(this.ally, this.speedModifier);
            }
        }
    }
}
