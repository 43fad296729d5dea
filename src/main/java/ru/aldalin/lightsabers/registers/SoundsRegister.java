/*
 * Declares the mod's sound events through one helper: crafting, holocron and two sets of saber
 * sounds. The register method attaches them to the mod event bus.
 */
package ru.aldalin.lightsabers.registers;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SoundsRegister {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "lightsabers");


    public static final Supplier<SoundEvent> LIGHTSABER_CRAFTING = registerSoundEvent("ls_forge");

    public static final Supplier<SoundEvent> HOLOCRON_EFFECT = registerSoundEvent("ls_holocron");


    /**
     * Saber sounds come in matching sets of five (on, off, hit, swing and hum), one for the normal
     * blade and one for the dark blade below.
     */
    public static final Supplier<SoundEvent> LIGHTSABER_ON = registerSoundEvent("ls_on");
    public static final Supplier<SoundEvent> LIGHTSABER_OFF = registerSoundEvent("ls_off");
    public static final Supplier<SoundEvent> LIGHTSABER_HIT = registerSoundEvent("ls_hit");
    public static final Supplier<SoundEvent> LIGHTSABER_SWING = registerSoundEvent("ls_swing");
    public static final Supplier<SoundEvent> LIGHTSABER_HUM = registerSoundEvent("ls_hum");


    public static final Supplier<SoundEvent> LIGHTSABER_DARK_ON = registerSoundEvent("ls_dark_on");
    public static final Supplier<SoundEvent> LIGHTSABER_DARK_OFF = registerSoundEvent("ls_dark_off");
    public static final Supplier<SoundEvent> LIGHTSABER_DARK_HIT = registerSoundEvent("ls_dark_hit");
    public static final Supplier<SoundEvent> LIGHTSABER_DARK_SWING = registerSoundEvent("ls_dark_swing");
    public static final Supplier<SoundEvent> LIGHTSABER_DARK_HUM = registerSoundEvent("ls_dark_hum");




    /**
     * The same name serves as both the registry key and the sound event's id, so "ls_on" becomes
     * lightsabers:ls_on and sound definitions need only that one name.
     */
    private static Supplier<SoundEvent> registerSoundEvent(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("lightsabers", name);
        // A variable-range event has no fixed hearing distance; its reach grows with the volume it
        // is played at.
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(id));
    }

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
