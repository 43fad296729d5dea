/*
 * Declares the mod's two mob effects in a deferred register under the lightsabers namespace. The
 * register method attaches that register to the mod event bus, and only after that do the two
 * holders resolve to ForceSensitivity instances.
 */
package ru.aldalin.lightsabers.registers;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

import ru.aldalin.lightsabers.effects.ForceSensitivity;

public class EffectsRegister {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "lightsabers");


    /**
     * Both effects are built from identical arguments and differ only by registry id.
     */
    public static final Holder<MobEffect> FORCE_SENSITIVITY_LIGHT = MOB_EFFECTS.register("force_adept",
            () -> new ForceSensitivity(MobEffectCategory.NEUTRAL, 0x36EBAB));

    public static final Holder<MobEffect> FORCE_SENSITIVITY_DARK = MOB_EFFECTS.register("force_adept_dark",
            () -> new ForceSensitivity(MobEffectCategory.NEUTRAL, 0x36EBAB));


    public static void register(IEventBus eventBus) {
        MOB_EFFECTS.register(eventBus);
    }
}
