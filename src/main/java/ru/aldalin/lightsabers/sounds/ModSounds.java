/*
 * Declares seven sound events for the mod. Each field calls registerSoundEvents, which queues a
 * supplier that creates a SoundEvent for lightsabers:<name>. The fields are set when the class
 * loads, but the events themselves exist only after register(eventBus) attaches the deferred
 * register to the bus.
 */
package ru.aldalin.lightsabers.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS
            = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "lightsabers");

    /**
     * The registry string differs from the field name: this one is lightsabers:ls_forge. Sound
     * definitions must use these strings, not the field names.
     */
    public static final RegistryObject<SoundEvent> LIGHTSABER_CRAFTING = registerSoundEvents("ls_forge");
    public static final RegistryObject<SoundEvent> LIGHTSABER_ON = registerSoundEvents("ls_on");
    public static final RegistryObject<SoundEvent> LIGHTSABER_OFF = registerSoundEvents("ls_off");
    public static final RegistryObject<SoundEvent> LIGHTSABER_HIT = registerSoundEvents("ls_hit");
    public static final RegistryObject<SoundEvent> LIGHTSABER_USE = registerSoundEvents("ls_use");
    public static final RegistryObject<SoundEvent> LIGHTSABER_HUM = registerSoundEvents("ls_hum");
    public static final RegistryObject<SoundEvent> HOLOCRON_EFFECT = registerSoundEvents("ls_holocron");


    /**
     * The one name serves as both the registry id and the ResourceLocation path, so the two always
     * match. m_262824_ receives that location inside a supplier, so nothing is created until
     * registration.
     */
    private static RegistryObject<SoundEvent> registerSoundEvents(String name)
    {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_
                (new ResourceLocation("lightsabers", name)));
    }

    /**
     * Calling this more than once, or after registration has begun, is not supported by the
     * deferred register.
     */
    public static void register(IEventBus eventBus)
    {
        SOUND_EVENTS.register(eventBus);
    }
}
