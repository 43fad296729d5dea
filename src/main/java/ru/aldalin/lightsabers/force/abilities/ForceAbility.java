/*
 * Base type for Force abilities, each identified by a ResourceLocation. Subclasses implement the
 * untargeted activate. The other hooks default to a cooldown of 40, always usable, a release that
 * succeeds and a tick that does nothing.
 */
package ru.aldalin.lightsabers.force.abilities;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import ru.aldalin.lightsabers.force.ForceUserData;

public abstract class ForceAbility {

    private final ResourceLocation id;

    protected ForceAbility(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    public int getCooldown(LivingEntity user) {
        return 40;
    }

    public boolean canUse(LivingEntity user, ForceUserData data) {
        return true;
    }

    public abstract boolean activate(LivingEntity user, ForceUserData data);

    /**
     * The targeted form ignores the target and falls back to the untargeted activate, so
     * subclasses that aim at an entity override both.
     */
    public boolean activate(LivingEntity user, LivingEntity target, ForceUserData data) {
        return activate(user, data);
    }

    public boolean deactivate(LivingEntity user, ForceUserData data) {
        return true;
    }

    public void tick(LivingEntity user, ForceUserData data) {}
}
