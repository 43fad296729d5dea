/*
 * Thrown lightsaber projectile that carries a synced item stack, damages living entities other
 * than its owner, and flies back to that owner. Hitting anything, or getting more than 20 blocks
 * away, switches it to returning mode. In that mode each tick aims its velocity at the owner
 * player's eyes until the two boxes touch, and then the stack goes back into that player's
 * inventory. If the owner is gone or dying, the stack drops where the entity is and the entity is
 * removed.
 */
package ru.aldalin.lightsabers.items.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import ru.aldalin.lightsabers.registers.ItemsRegister;
import ru.aldalin.lightsabers.registers.ModEntitiesRegister;
import ru.aldalin.lightsabers.registers.SoundsRegister;

public class LightsaberItemEntity extends ThrowableItemProjectile {
    /**
     * Synced to clients so they can render the carried stack; it is defined as empty and then set
     * to a LIGHTSABER_OBIWAN stack in both constructors.
     */
    private static final EntityDataAccessor<ItemStack> DATA_ITEM =
            SynchedEntityData.defineId(LightsaberItemEntity.class, EntityDataSerializers.ITEM_STACK);

    /**
     * A plain field, not synced data; this class only ever sets it to true.
     */
    private boolean returning = false;

    public LightsaberItemEntity(EntityType<? extends LightsaberItemEntity> type, Level level) {
        super(type, level);
        entityData.set(DATA_ITEM, new ItemStack(ItemsRegister.LIGHTSABER_OBIWAN.get()));
    }

    /**
     * The shooter becomes the owner that the entity returns to and never damages.
     */
    public LightsaberItemEntity(Level level, LivingEntity shooter) {
        super(ModEntitiesRegister.LIGHTSABER_ENTITY.get(), shooter, level);
        entityData.set(DATA_ITEM, new ItemStack(ItemsRegister.LIGHTSABER_OBIWAN.get()));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_ITEM, ItemStack.EMPTY);
    }

    @Override
    protected Item getDefaultItem() {
        return ItemsRegister.LIGHTSABER_OBIWAN.get();
    }

    public void setItem(ItemStack stack) {
        // Stores a copy, so later changes to the caller's stack do not reach the entity.
        entityData.set(DATA_ITEM, stack.isEmpty() ? ItemStack.EMPTY : stack.copy());
    }

    public ItemStack getItem() {
        ItemStack stack = entityData.get(DATA_ITEM);
        // An empty stack reads as a new LIGHTSABER_OBIWAN stack, so drops and pickups never hand
        // back an empty stack.
        return stack.isEmpty() ? new ItemStack(ItemsRegister.LIGHTSABER_OBIWAN.get()) : stack;
    }

    public void setReturning(boolean returning) {
        this.returning = returning;
    }

    public boolean isReturning() {
        return returning;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        // Damage and sound happen only on the server, and the owner is never hurt by its own
        // throw.
        if (level() instanceof ServerLevel serverLevel) {
            if (result.getEntity() instanceof LivingEntity target) {
                if (target != getOwner()) {
                    // A flat 15 damage, attributed to this entity and its owner.
                    float damage = 15.0f;
                    target.hurt(serverLevel.damageSources().thrown(this, getOwner()), damage);
                    serverLevel.playSound(null, target.blockPosition(), SoundsRegister.LIGHTSABER_HIT.get(), SoundSource.PLAYERS, 1f, 1f);
                }
            }
        }
        if (getOwner() instanceof Player) {
            setReturning(true);
        }
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        // Covers block hits as well as entity hits, so any hit by a player-owned saber starts the
        // return.
        if (getOwner() instanceof Player) {
            setReturning(true);
        }
    }

    @Override
    public void tick() {
        super.tick();
        LivingEntity owner = (LivingEntity) getOwner();

        // Without a live owner there is nowhere to return, so the stack drops and the entity is
        // removed.
        if (owner == null || owner.isRemoved() || owner.isDeadOrDying()) {
            spawnAtLocation(getItem(), 0.0F);
            discard();
            return;
        }

        // Start flying back once farther than 20 blocks from the owner
        if (!isReturning() && this.distanceToSqr(owner) > 400.0D) {
            setReturning(true);
        }

        if (isReturning()) {
            if (owner instanceof Player player) {
                Vec3 toOwner = player.getEyePosition().subtract(position());
                // Within 0.1 blocks the velocity is left unchanged rather than normalizing a
                // near-zero vector; otherwise the saber moves 0.8 blocks per tick.
                if (toOwner.lengthSqr() > 0.01D) {
                    setDeltaMovement(toOwner.normalize().scale(0.8D));
                }
                // Pickup triggers once the saber's box touches the player's box grown by 0.5
                // blocks. The server returns the stack, drops it at the player if the inventory
                // cannot take it, and removes the entity.
                if (getBoundingBox().intersects(player.getBoundingBox().inflate(0.5D))) {
                    if (!level().isClientSide) {
                        ItemStack stack = getItem();
                        if (!player.getInventory().add(stack)) player.drop(stack, false);
                        discard();
                    }
                }
            }
        }

        // A server-only swing sound every fifth tick, which is four per second at 20 ticks per
        // second.
        if (!level().isClientSide && tickCount % 5 == 0) {
            level().playSound(null, getX(), getY(), getZ(), SoundsRegister.LIGHTSABER_SWING.get(), getSoundSource(), 1f, 1f);
        }
    }
}
