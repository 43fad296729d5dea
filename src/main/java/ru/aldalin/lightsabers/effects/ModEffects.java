/*
 * Declares the mod's mob effects in a deferred register. register(eventBus) must attach it to the
 * bus before FORCE_ADEPT.get() can return the effect.
 */
package ru.aldalin.lightsabers.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {

    public static final DeferredRegister<MobEffect> MOB_EFFECTS
            = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "lightsabers");

    /**
     * The supplier runs only at registration time. It passes the NEUTRAL category and -1 unchanged
     * to ForceAdept.
     */
    public static final RegistryObject<MobEffect> FORCE_ADEPT
            = MOB_EFFECTS.register("force_adept", () -> new ForceAdept(MobEffectCategory.NEUTRAL, -1));

    public static void register(IEventBus eventBus)
    {
        MOB_EFFECTS.register(eventBus);
    }
}
