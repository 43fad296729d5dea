// Stand-in for the game's PathNavigation: walks straight at the target, no path finding.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob mob;
    @Nullable private Entity targetEntity;
    @Nullable private Vec3 targetPos;
    private double speedModifier;

    protected PathNavigation(Mob mob, Level level) { this.mob = mob; }

    public boolean moveTo(Entity entity, double speed) {
        targetEntity = entity;
        targetPos = null;
        speedModifier = speed;
        // Always true here; the game returns false when no path is found.
        return true;
    }

    public void stop() { targetEntity = null; targetPos = null; }
    public boolean isDone() { return target() == null; }

    @Nullable private Vec3 target() {
        if (targetEntity != null) return targetEntity.isRemoved() ? null : targetEntity.position();
        return targetPos;
    }

    public void tick() {
        Vec3 to = target();
        if (to == null) return;
        Vec3 d = new Vec3(to.x - mob.getX(), 0, to.z - mob.getZ());
        // Stops within one block horizontally; height is never steered.
        if (d.lengthSqr() < 1.0) {
            stop();
            return;
        }
        double speed = speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
        Vec3 step = d.normalize().scale(Math.min(speed, d.length()));
        mob.setDeltaMovement(step.x, mob.getDeltaMovement().y, step.z);
    }
}
