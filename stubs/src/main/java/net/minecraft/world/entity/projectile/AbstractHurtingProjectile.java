// Stand-in for the game's AbstractHurtingProjectile: no gravity, pushed along its heading.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
    public double accelerationPower = 0.1;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) { super(type, level); }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        checkHit();
        if (isRemoved()) return;
        Vec3 d = getDeltaMovement();
        setPos(getX() + d.x, getY() + d.y, getZ() + d.z);
        // Drag stays 0.95 in water, where the game uses 0.8.
        setDeltaMovement(d.add(d.normalize().scale(accelerationPower)).scale(0.95));
    }
}
