// Stand-in for NeoForge's LivingChangeTargetEvent.
package net.neoforged.neoforge.event.entity.living;

import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingChangeTargetEvent extends LivingEvent implements ICancellableEvent {
    @Nullable private final LivingEntity originalTarget;
    @Nullable private LivingEntity newTarget;

    /**
     * The target type is dropped here; NeoForge keeps it for getTargetType.
     */
    public LivingChangeTargetEvent(LivingEntity entity, @Nullable LivingEntity target, LivingTargetType targetType) {
        super(entity);
        this.originalTarget = target;
        this.newTarget = target;
    }

    @Nullable public LivingEntity getOriginalAboutToBeSetTarget() { return originalTarget; }
    @Nullable public LivingEntity getNewAboutToBeSetTarget() { return newTarget; }
    public void setNewAboutToBeSetTarget(@Nullable LivingEntity target) { newTarget = target; }

    public enum LivingTargetType { MOB_TARGET, BEHAVIOR_TARGET }
}
