// Stand-in for the game's TargetingConditions.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class TargetingConditions {
    public static final TargetingConditions DEFAULT = forCombat();
    private final boolean isCombat;
    private double range = -1.0;
    private boolean checkLineOfSight = true;
    @Nullable private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean isCombat) { this.isCombat = isCombat; }

    public static TargetingConditions forCombat() { return new TargetingConditions(true); }

    public TargetingConditions copy() {
        TargetingConditions c = new TargetingConditions(isCombat);
        c.range = range;
        c.checkLineOfSight = checkLineOfSight;
        c.selector = selector;
        return c;
    }

    public TargetingConditions range(double range) { this.range = range; return this; }
    public TargetingConditions ignoreLineOfSight() { checkLineOfSight = false; return this; }
    /**
     * A no-op here.
     */
    public TargetingConditions ignoreInvisibilityTesting() { return this; }
    public TargetingConditions selector(@Nullable Predicate<LivingEntity> selector) { this.selector = selector; return this; }

    public boolean test(@Nullable LivingEntity attacker, LivingEntity target) {
        if (attacker == target || !target.canBeSeenAsEnemy()) return false;
        if (selector != null && !selector.test(target)) return false;
        if (attacker == null) return !isCombat || target.level().getDifficulty() != net.minecraft.world.Difficulty.PEACEFUL;
        if (isCombat && (!attacker.canAttack(target) || attacker.isAlliedTo(target))) return false;
        // Plain range here; the game scales it by the target's visibility, down to at least 2
        // blocks, unless invisibility testing is off.
        if (range > 0 && attacker.distanceToSqr(target) > range * range) return false;
        return !(checkLineOfSight && attacker instanceof Mob mob) || mob.getSensing().hasLineOfSight(target);
    }
}
