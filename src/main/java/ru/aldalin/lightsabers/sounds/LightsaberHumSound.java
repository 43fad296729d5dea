/*
 * A looping positional hum that follows one living entity. Each tick it moves to the entity's
 * position and fades its volume up toward a fixed level. It stops itself when the entity dies, or
 * when the entity no longer holds this same saber item in an active state. After it stops, the
 * client tick handler sees isStopped() and removes it or replaces it.
 */
package ru.aldalin.lightsabers.sounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import ru.aldalin.lightsabers.items.lightsabers.AbstractSaber;
import ru.aldalin.lightsabers.items.lightsabers.tools.SaberHelper;

public class LightsaberHumSound extends AbstractTickableSoundInstance {
    private final LivingEntity entity;
    /**
     * The saber item this hum belongs to. Both this class and the handler compare it by identity
     * with the entity's current active saber.
     */
    private final AbstractSaber saber;
    private static final SaberHelper HELPER = new SaberHelper();
    private static final float TARGET_VOLUME = 0.5f;
    private static final float FADE_STEP = 0.05f;

    public LightsaberHumSound(LivingEntity entity, AbstractSaber saber) {
        // The sound event comes from the saber, and the sound plays under the PLAYERS volume
        // category.
        super(saber.getHumSound(), SoundSource.PLAYERS, SoundInstance.createUnseededRandom());
        this.entity = entity;
        this.saber = saber;
        this.looping = true;
        this.delay = 0;
        // The hum starts quiet so that tick can fade it in: 0.1 rises by 0.05 per tick and reaches
        // 0.5 after 8 ticks.
        this.volume = 0.1f;
        this.pitch = 1.0f;
        // With linear attenuation, loudness falls off linearly with distance from the entity.
        this.attenuation = Attenuation.LINEAR;
    }

    public AbstractSaber getSaber() {
        return saber;
    }

    @Override
    public void tick() {
        // A dead entity ends the sound at once, before its position is read.
        if (!entity.isAlive()) {
            stop();
            return;
        }

        // Обновление позиции
        this.x = entity.getX();
        this.y = entity.getY();
        this.z = entity.getZ();

        // Проверка активности меча
        if (!hasActiveSaber()) {
            stop();
            return;
        }

        // Проверка соответствия меча
        AbstractSaber activeSaber = getActiveSaber();
        // Also stops when the main hand holds a different active saber, even if this saber is
        // still active in the off hand, because the main hand wins.
        if (activeSaber != saber) {
            stop();
            return;
        }

        // Нарастание громкости
        if (this.volume < TARGET_VOLUME) {
            // The min clamp keeps float rounding from pushing the volume past 0.5.
            this.volume = Math.min(TARGET_VOLUME, this.volume + FADE_STEP);
        }
    }

    private AbstractSaber getActiveSaber() {
        AbstractSaber s = tryGetActive(entity.getMainHandItem());
        if (s != null) return s;
        return tryGetActive(entity.getOffhandItem());
    }

    private AbstractSaber tryGetActive(ItemStack stack) {
        if (stack.getItem() instanceof AbstractSaber saber) {
            String cmd = saber.getCmdString(stack);
            return saber.getState(cmd) == HELPER.STATE_ACTIVE ? saber : null;
        }
        return null;
    }

    private boolean hasActiveSaber() {
        return isActive(entity.getMainHandItem()) || isActive(entity.getOffhandItem());
    }

    private boolean isActive(ItemStack stack) {
        if (stack.getItem() instanceof AbstractSaber saber) {
            String cmd = saber.getCmdString(stack);
            return saber.getState(cmd) == HELPER.STATE_ACTIVE;
        }
        return false;
    }
}
