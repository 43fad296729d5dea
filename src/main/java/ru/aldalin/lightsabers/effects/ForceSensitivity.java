package ru.aldalin.lightsabers.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Force sensitivity, light or dark. The effect itself does nothing each tick; the mod's handlers
 * check for it.
 */
public class ForceSensitivity extends MobEffect {
    public ForceSensitivity(MobEffectCategory category, int color) {
        super(category, color);
    }
}
