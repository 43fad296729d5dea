/*
 * Darksaber variant of the single lightsaber that only changes sounds. Activation, deactivation,
 * hit, swing and hum each use their own registered dark sound, and its volume is the shared
 * default plus 0.2. Decoding, blocking and toggling are inherited unchanged, and use and hits pick
 * up these sounds through the overridden getters.
 */
package ru.aldalin.lightsabers.items.lightsabers;

import com.mojang.logging.LogUtils;

import net.minecraft.sounds.SoundEvent;

import org.slf4j.Logger;

import ru.aldalin.lightsabers.items.lightsabers.tools.SaberHelper;
import ru.aldalin.lightsabers.registers.SoundsRegister;

public class Darksaber extends SingleLightsaber {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final SaberHelper HELPER = new SaberHelper();

    //конструкторы
    public Darksaber(int state, int blade_type, int model_type, int tint_color, Properties properties)
    {
        super(state, blade_type, model_type, tint_color, properties);
    }

    public Darksaber(int state, int blade_type, int model_type, int R, int G, int B, Properties properties)
    {
        super(state, blade_type, model_type, R, G, B, properties);
    }

    public SoundEvent getActivationSound(){
        return SoundsRegister.LIGHTSABER_DARK_ON.get();
    }

    public SoundEvent getDeactivationSound(){
        return SoundsRegister.LIGHTSABER_DARK_OFF.get();
    }

    public SoundEvent getHitSound(){
        return SoundsRegister.LIGHTSABER_DARK_HIT.get();
    }

    /**
     * Adds 0.2 to the helper default; AbstractSaber applies this to the toggle and hit sounds.
     */
    public float getVolume(){
        return HELPER.DEFAULT_LIGHTSABERS_VOLUME + 0.2f;
    }

    public SoundEvent getSwingSound(){
        return SoundsRegister.LIGHTSABER_DARK_SWING.get();
    }

    public SoundEvent getHumSound(){
        return SoundsRegister.LIGHTSABER_DARK_HUM.get();
    }
}
