// Stand-in for the game's Raider. The stand-in has no raids, so its raid goal never runs.
package net.minecraft.world.entity.raid;

import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.PatrollingMonster;
import net.minecraft.world.level.Level;

public abstract class Raider extends PatrollingMonster {
    protected Raider(EntityType<? extends Raider> type, Level level) { super(type, level); }

    public abstract void applyRaidBuffs(@Nullable ServerLevel level, int wave, boolean captain);
    @Nullable public abstract SoundEvent getCelebrateSound();
    public boolean canJoinRaid() { return false; }
    public boolean hasActiveRaid() { return false; }

    /** Holds ground while a raid is on; the stand-in has none. */
    public static class HoldGroundAttackGoal extends Goal {
        public HoldGroundAttackGoal(Raider outer, AbstractIllager mob, float hostileRadius) {}
        @Override public boolean canUse() { return false; }
    }
}
