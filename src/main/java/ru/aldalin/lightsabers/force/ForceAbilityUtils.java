package ru.aldalin.lightsabers.force;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import ru.aldalin.lightsabers.force.abilities.ForceAbility;
import ru.aldalin.lightsabers.force.abilities.ForceAbilityRegistry;

/**
 * Helpers to drive ability lifecycle from the outside.
 */
public final class ForceAbilityUtils {

    private ForceAbilityUtils() {}

    /**
     * Attempt to activate an ability for an entity.
     * Delegates to {@link ForceAbility#activate(LivingEntity, ForceUserData)}
     * if the entity is a Force user and the ability is not on cooldown.
     *
     * @return true if the ability was activated
     */
    public static boolean tryActivate(LivingEntity user, ForceUserData data, ForceAbility ability) {
        // Both activate overloads apply the same gates: non-null ability, Force-sensitive user,
        // and no cooldown for that ability id.
        if (ability == null) return false;
        if (!ForceUserData.isForceUser(user)) return false;
        if (data.isOnCooldown(ability.getId())) return false;

        return ability.activate(user, data);
    }

    /**
     * Per-ability activation with a target.
     *
     * @param user   the casting entity
     * @param target the target entity
     * @param data   force data
     * @param ability ability
     * @return true if the ability was activated
     */
    public static boolean tryActivate(LivingEntity user, LivingEntity target, ForceUserData data, ForceAbility ability) {
        if (ability == null) return false;
        if (!ForceUserData.isForceUser(user)) return false;
        if (data.isOnCooldown(ability.getId())) return false;

        return ability.activate(user, target, data);
    }

    /**
     * Attempt to deactivate (stop) a channeled ability.
     */
    public static boolean tryDeactivate(LivingEntity user, ForceUserData data, ForceAbility ability) {
        // Stopping skips the Force-user and cooldown checks, so a channel can end even after the
        // effect wears off.
        if (ability == null) return false;
        return ability.deactivate(user, data);
    }

    /**
     * Call once per server tick. Ticks all cooldowns and
     * runs {@link ForceAbility#tick} for all channeled abilities.
     */
    public static void serverTick(LivingEntity user, ForceUserData data) {
        // Cooldowns tick even when nothing is channeled, and before any channel tick runs.
        data.tickCooldowns();

        if (data.getChanneling().isEmpty()) return;

        // Iterate over a copy, since ticking may change the channeling set
        for (ResourceLocation abilityId : data.getChanneling().toArray(new ResourceLocation[0])) {
            // Ids with no registered ability are skipped but left in the channeling set.
            ForceAbility ability = ForceAbilityRegistry.get(abilityId);
            if (ability != null) {
                ability.tick(user, data);
            }
        }
    }
}
