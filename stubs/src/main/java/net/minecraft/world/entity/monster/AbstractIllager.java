// Stand-in for the game's AbstractIllager.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

public abstract class AbstractIllager extends Raider {
    protected AbstractIllager(EntityType<? extends AbstractIllager> type, Level level) { super(type, level); }

    public IllagerArmPose getArmPose() { return IllagerArmPose.CROSSED; }

    public enum IllagerArmPose { CROSSED, ATTACKING, SPELLCASTING, BOW_AND_ARROW, CROSSBOW_HOLD, CROSSBOW_CHARGE, CELEBRATING, NEUTRAL }

    /** Opens doors on the way; the stand-in's navigation never meets one. */
    public static class RaiderOpenDoorGoal extends Goal {
        public RaiderOpenDoorGoal(AbstractIllager outer, Raider raider) {}
        /**
         * Never runs here; the game's goal runs for raiders in an active raid.
         */
        @Override public boolean canUse() { return false; }
    }
}
