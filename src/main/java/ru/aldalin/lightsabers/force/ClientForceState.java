/*
 * Holds the ability id and cooldown values last passed to update in volatile statics, so a reader
 * on another thread sees the latest writes. getCooldownFraction turns these values into a ratio
 * for the HUD.
 */
package ru.aldalin.lightsabers.force;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/**
 * Mirror of the local player's Force state for HUD rendering.
 */
public final class ClientForceState {

    @Nullable
    private static volatile ResourceLocation currentAbility;
    private static volatile int cooldownTicks;
    private static volatile int maxCooldownTicks;

    private ClientForceState() {}

    public static void update(@Nullable ResourceLocation abilityId, int cdTicks, int maxCdTicks) {
        currentAbility = abilityId;
        cooldownTicks = cdTicks;
        maxCooldownTicks = maxCdTicks;
    }

    @Nullable
    public static ResourceLocation getCurrentAbility() {
        return currentAbility;
    }

    public static int getCooldownTicks() {
        return cooldownTicks;
    }

    public static int getMaxCooldownTicks() {
        return maxCooldownTicks;
    }

    /** 0.0 = ready, 1.0 = just used. */
    public static float getCooldownFraction() {
        // A max of zero or less gives 0 rather than dividing by zero. For example, 30 ticks left
        // of 60 gives 0.5.
        if (maxCooldownTicks <= 0) return 0f;
        return (float) cooldownTicks / maxCooldownTicks;
    }
}
