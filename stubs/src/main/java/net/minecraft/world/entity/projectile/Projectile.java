// Stand-in for the game's Projectile: an owner, shooting, and hits found along the path each tick,
// passed through ProjectileImpactEvent before onHit.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    @Nullable private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    /**
     * Keeps only the reference, while the game also stores the owner's UUID so the owner is found
     * again after a reload.
     */
    public void setOwner(@Nullable Entity owner) { cachedOwner = owner; }

    @Nullable public Entity getOwner() { return cachedOwner; }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 v = new Vec3(x, y, z).normalize().add(random.nextGaussian() * 0.0075 * inaccuracy,
                random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy).scale(velocity);
        setDeltaMovement(v);
        setYRot((float) (Math.atan2(v.x, v.z) * 180.0 / Math.PI));
        setXRot((float) (Math.atan2(v.y, v.horizontalDistance()) * 180.0 / Math.PI));
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float zOffset, float velocity, float inaccuracy) {
        float r = (float) (Math.PI / 180.0);
        float x = (float) (-Math.sin(yRot * r) * Math.cos(xRot * r));
        float y = (float) -Math.sin((xRot + zOffset) * r);
        float z = (float) (Math.cos(yRot * r) * Math.cos(xRot * r));
        shoot(x, y, z, velocity, inaccuracy);
        Vec3 m = shooter.getDeltaMovement();
        setDeltaMovement(getDeltaMovement().add(m.x, shooter.onGround() ? 0.0 : m.y, m.z));
    }

    protected boolean canHitEntity(Entity target) {
        if (!target.isAlive() || target.isSpectator() || !target.isPickable()) return false;
        // Unlike the game, entities riding with the owner are not excluded before the projectile
        // leaves it.
        return leftOwner || target != getOwner();
    }

    @Override public boolean isPickable() { return false; }

    /** Finds what the move from here by the delta movement hits first, fires the impact event and hits it. */
    protected void checkHit() {
        Entity owner = getOwner();
        if (!leftOwner && (owner == null || !getBoundingBox().inflate(1.0).intersects(owner.getBoundingBox()))) leftOwner = true;
        Vec3 from = position(), to = from.add(getDeltaMovement());
        HitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.getType() != HitResult.Type.MISS) to = hit.getLocation();
        AABB search = getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0);
        double best = Double.MAX_VALUE;
        for (Entity e : level().getEntities(this, search, this::canHitEntity)) {
            var point = e.getBoundingBox().inflate(0.3).clip(from, to);
            if (point.isPresent() && from.distanceToSqr(point.get()) < best) {
                best = from.distanceToSqr(point.get());
                hit = new EntityHitResult(e, point.get());
            }
        }
        if (hit.getType() != HitResult.Type.MISS && !NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit)).isCanceled()) onHit(hit);
    }

    protected void onHit(HitResult result) {
        if (result.getType() == HitResult.Type.ENTITY) onHitEntity((EntityHitResult) result);
        else if (result.getType() == HitResult.Type.BLOCK) onHitBlock((BlockHitResult) result);
    }

    protected void onHitEntity(EntityHitResult result) {}
    protected void onHitBlock(BlockHitResult result) {}
}
