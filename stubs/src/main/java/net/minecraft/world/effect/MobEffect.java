// Stand-in for the game's MobEffect.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffect {
    /**
     * Drops category and colour, which the game stores.
     */
    protected MobEffect(MobEffectCategory category, int color) {
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(this);
        return id == null ? "effect.unregistered" : "effect." + id.getNamespace() + "." + id.getPath();
    }

    @Override public String toString() { return getDescriptionId(); }
}
