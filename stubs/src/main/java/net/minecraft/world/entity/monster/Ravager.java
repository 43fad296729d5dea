// Stand-in for the game's Ravager: a plain raider.
package net.minecraft.world.entity.monster;

import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

public class Ravager extends Raider {
    public Ravager(EntityType<? extends Ravager> type, Level level) { super(type, level); }
    @Override public void applyRaidBuffs(@Nullable ServerLevel level, int wave, boolean captain) {}
    /**
     * Null here; the game returns the ravager's celebrate sound.
     */
    @Nullable @Override public SoundEvent getCelebrateSound() { return null; }
}
