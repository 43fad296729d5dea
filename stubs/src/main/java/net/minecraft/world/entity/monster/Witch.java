// Stand-in for the game's Witch: a plain raider.
package net.minecraft.world.entity.monster;

import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

public class Witch extends Raider {
    public Witch(EntityType<? extends Witch> type, Level level) { super(type, level); }
    @Override public void applyRaidBuffs(@Nullable ServerLevel level, int wave, boolean captain) {}
    /**
     * Null here; the game returns the witch's celebrate sound.
     */
    @Nullable @Override public SoundEvent getCelebrateSound() { return null; }
}
