package ru.aldalin.lightsabers.mobs.goals;

import com.mojang.logging.LogUtils;

import java.util.EnumSet;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

import org.slf4j.Logger;

import ru.aldalin.lightsabers.Config;
import ru.aldalin.lightsabers.force.ForceAbilityUtils;
import ru.aldalin.lightsabers.force.ForceUserData;
import ru.aldalin.lightsabers.force.abilities.ForceAbility;
import ru.aldalin.lightsabers.force.abilities.ForceAbilityRegistry;
import ru.aldalin.lightsabers.items.lightsabers.tools.SaberHelper;
import ru.aldalin.lightsabers.registers.AttachementsRegister;

/** Lets a mob pick a force ability and use it against its target. */
public class UseForceGoal extends Goal {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final SaberHelper HELPER = new SaberHelper();

    private final Mob mob;
    private LivingEntity target;
    private ForceAbility selectedAbility;
    private int thinkCooldown;

    public UseForceGoal(Mob mob) {
        this.mob = mob;
        // No flags, so this goal never blocks movement, look or target goals.
        this.setFlags(EnumSet.noneOf(Goal.Flag.class));
    }

    @Override
    public boolean canUse() {
        if (!Config.mobsUseForce) {
            return false;
        }

        // Each call to canUse counts down one, so the mob thinks only now and then.
        if (thinkCooldown > 0) {
            thinkCooldown--;
            return false;
        }

        target = mob.getTarget();

        if (target == null || !target.isAlive()) {
            thinkCooldown = 10;
            return false;
        }

        // Requires line of sight
        if (!mob.hasLineOfSight(target)) {
            thinkCooldown = 10;
            return false;
        }

        ForceUserData data = mob.getData(AttachementsRegister.FORCE_DATA.get());
        selectedAbility = chooseAbility(data);
        // The 20 to 39 call wait applies whether or not an ability was picked.
        thinkCooldown = 20 + mob.getRandom().nextInt(20);
        return selectedAbility != null;
    }

    @Override
    public void start() {
        mob.lookAt(EntityAnchorArgument.Anchor.EYES, target.getEyePosition());
        ForceUserData data = mob.getData(AttachementsRegister.FORCE_DATA.get());
        ForceAbilityUtils.tryActivate(mob, target, data, selectedAbility);
    }

    @Override
    public boolean canContinueToUse() {
        // One-shot: start fires the ability once and the goal ends at once.
        return false;
    }

    /** The AI for using abilities. */
    private ForceAbility chooseAbility(ForceUserData data) {
        double distanceSq = mob.distanceToSqr(target);
        double pushSq = Config.forcePushDistance * Config.forcePushDistance;
        double pullSq = Config.forcePullDistance * Config.forcePullDistance;
        // With the ATTACK_DAMAGE of 10 and the default damage multiplier of 1, the threshold is
        // (10 + 5) * 1 = 15 health.
        double lowHealthThreshold = (HELPER.ATTACK_DAMAGE + 5) * Config.lightsaberDamageMultiplier;

        // Priority order:
        // 1. If target is far away, use throw if available
        if (distanceSq > pullSq && distanceSq > pushSq) {
            if (canUseAbility(data, ForceAbilityRegistry.THROW)) {
                return ForceAbilityRegistry.THROW;
            }
        }

        // 2. If mob health is low AND target is close, use push if available
        if (mob.getHealth() < lowHealthThreshold && target.getHealth() > lowHealthThreshold && distanceSq <= pushSq) {
            if (canUseAbility(data, ForceAbilityRegistry.PUSH)) {
                return ForceAbilityRegistry.PUSH;
            }
        }

        // 3. If target health is low AND target is not too close, use pull if available
        if (target.getHealth() < lowHealthThreshold && mob.getHealth() > lowHealthThreshold && distanceSq <= pullSq) {
            if (canUseAbility(data, ForceAbilityRegistry.PULL)) {
                // Within 2 blocks (4 is 2 squared) pull is skipped and no ability is chosen.
                if (distanceSq < 4) {
                    return null;
                }
                return ForceAbilityRegistry.PULL;
            }
        }

        // No ability used
        return null;
    }

    private boolean canUseAbility(ForceUserData data, ForceAbility ability) {
        // An ability on cooldown is rejected before its own canUse is asked.
        return !data.isOnCooldown(ability.getId()) && ability.canUse(mob, data);
    }
}
