// Stand-in for the game's SoundEvents: the vanilla sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers only these twelve sounds, where the game's class registers every vanilla sound.
 */
public final class SoundEvents {
    public static final SoundEvent ITEM_BREAK = register("entity.item.break");
    public static final SoundEvent GENERIC_EAT = register("entity.generic.eat");
    public static final SoundEvent VILLAGER_AMBIENT = register("entity.villager.ambient");
    public static final SoundEvent VILLAGER_HURT = register("entity.villager.hurt");
    public static final SoundEvent VILLAGER_DEATH = register("entity.villager.death");
    public static final SoundEvent VILLAGER_CELEBRATE = register("entity.villager.celebrate");
    public static final SoundEvent VILLAGER_NO = register("entity.villager.no");
    public static final SoundEvent VILLAGER_WORK_WEAPONSMITH = register("entity.villager.work_weaponsmith");
    public static final SoundEvent VINDICATOR_AMBIENT = register("entity.vindicator.ambient");
    public static final SoundEvent VINDICATOR_HURT = register("entity.vindicator.hurt");
    public static final SoundEvent VINDICATOR_DEATH = register("entity.vindicator.death");
    public static final SoundEvent VINDICATOR_CELEBRATE = register("entity.vindicator.celebrate");

    private SoundEvents() {}
    private static SoundEvent register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
