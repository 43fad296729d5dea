/*
 * Thrown saber projectile that keeps its item stack in synced entity data, damages a living
 * non-owner it strikes, then flies back to its owner and hands the stack over. Any hit, or
 * drifting more than 20 blocks away, sets the returning flag. From then on, tick steers the saber
 * toward the owner's eyes, and on the server it returns the item on contact. If the owner is
 * missing, removed or dying, tick drops the stack on the spot and removes the entity.
 */
package ru.aldalin.lightsabers.items.lightsabers.entities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import ru.aldalin.lightsabers.items.lightsabers.AbstractSaber;
import ru.aldalin.lightsabers.items.lightsabers.tools.SaberHelper;
import ru.aldalin.lightsabers.registers.ItemsRegister;
import ru.aldalin.lightsabers.registers.ModEntitiesRegister;

public class SaberEntity extends ThrowableItemProjectile {
    private static final SaberHelper HELPER = new SaberHelper();
    /**
     * Synced so the client can render the carried stack. Its EMPTY default is declared in
     * defineSynchedData, and both constructors overwrite it with a new hilt after super() has
     * defined it.
     */
    private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.defineId(SaberEntity.class, EntityDataSerializers.ITEM_STACK);
    private boolean returning = false;

    public SaberEntity(EntityType<? extends SaberEntity> type, Level level) {
        super(type, level);
        this.entityData.set(DATA_ITEM, new ItemStack(ItemsRegister.LIGHTSABER_OBIWAN.get()));
    }

    public SaberEntity(Level level, LivingEntity shooter) {
        super(ModEntitiesRegister.LIGHTSABER_ENTITY.get(), shooter, level);
        this.entityData.set(DATA_ITEM, new ItemStack(ItemsRegister.LIGHTSABER_OBIWAN.get()));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_ITEM, ItemStack.EMPTY);
    }

    @Override
    protected Item getDefaultItem() {
        return ItemsRegister.LIGHTSABER_OBIWAN.get(); // дефолт
    }

    public void setItem(ItemStack stack) {
        // Stores a copy, so later changes to the caller's stack do not alter the flying saber.
        this.entityData.set(DATA_ITEM, stack.isEmpty() ? ItemStack.EMPTY : stack.copy());
    }

    public ItemStack getItem() {
        ItemStack stack = this.entityData.get(DATA_ITEM);
        // Never returns empty, because an empty slot yields a new hilt stack on each call. A
        // non-empty stored stack is returned as is, not copied.
        return stack.isEmpty() ? new ItemStack(ItemsRegister.LIGHTSABER_OBIWAN.get()) : stack;
    }

    public void setReturning(boolean returning) {
        this.returning = returning;
    }

    public boolean isReturning() {
        return this.returning;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            // на клиенте ничего не делаем
        } else if (result.getEntity() instanceof LivingEntity target) {
            // Если попали не по владельцу
            if (target != this.getOwner()) {
                ItemStack stack = this.getItem();
                // With ATTACK_DAMAGE 10 this deals (10 + 1) * 0.5 = 5.5 damage, credited to the
                // thrower through the thrown damage source.
                target.hurt(serverLevel.damageSources().thrown(this, getOwner()), (HELPER.ATTACK_DAMAGE + 1.0F) * 0.5F);
                if (stack.getItem() instanceof AbstractSaber lightsaber) {
                    serverLevel.playSound(null,
                            target.blockPosition(),
                            lightsaber.getHitSound(),
                            SoundSource.PLAYERS,
                            lightsaber.getVolume(),
                            1.0F);
                }
            }
        }
        // Runs for every entity hit, including the owner and non-living entities, on both sides,
        // so the saber turns back after its first contact.
        if (this.getOwner() instanceof LivingEntity) {
            this.setReturning(true);
        }
        super.onHitEntity(result);
    }

    @Override
    protected void onHit(HitResult result) {
        // super.onHit dispatches to onHitEntity or onHitBlock, so this line also covers block
        // hits. Nothing discards the entity on impact, so it keeps flying.
        super.onHit(result);
        if (this.getOwner() instanceof LivingEntity) {
            this.setReturning(true);
        }
    }

    @Override
    public void tick() {
        super.tick();

        // With no owner, or a removed or dying one, the saber drops where it is and is removed.
        LivingEntity owner = (LivingEntity) this.getOwner();
        if (owner == null || owner.isRemoved() || owner.isDeadOrDying()) {
            this.spawnAtLocation(this.getItem(), 0.0F);
            this.discard();
            return;
        }

        // Притягивание обратно, если отошли далеко
        if (!isReturning() && this.distanceToSqr(owner) > 20 * 20) {
            // The limit 20 * 20 = 400 is compared with a squared distance, so it means 20 blocks.
            setReturning(true);
        }

        if (isReturning()) {
            Vec3 toOwner = owner.getEyePosition().subtract(this.position());
            // Below 0.01 squared (0.1 blocks) the vector is too short to normalize reliably, so
            // the previous velocity is kept.
            if (toOwner.lengthSqr() > 0.01) {
                // Velocity is replaced every tick at 0.8 blocks per tick, so the path always aims
                // at the owner's current eye position whatever the earlier motion was.
                this.setDeltaMovement(toOwner.normalize().scale(0.8));
            }

            // The owner's box is widened by 0.5 on each side to make catching easier. Pickup runs
            // only on the server, so the stack is handed over once.
            if (this.getBoundingBox().intersects(owner.getBoundingBox().inflate(0.5)) && !this.level().isClientSide) {
                returnItemToOwner(owner);
                this.discard();
            }
        }

        // At 20 ticks per second this plays the swing sound four times a second, both outbound and
        // returning.
        if (!this.level().isClientSide && this.tickCount % 5 == 0) {
            if (this.getItem().getItem() instanceof AbstractSaber saber) {
                this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                        saber.getSwingSound(),
                        this.getSoundSource(),
                        1.0F, 1.0F);
            }
        }
    }

    /**
     * Players get the stack in their inventory, and whatever is left after add fails is dropped.
     * Other owners take it in an empty main hand; otherwise it spawns at their feet with the
     * default pickup delay.
     */
    private void returnItemToOwner(LivingEntity owner) {
        ItemStack stack = this.getItem();
        if (owner instanceof Player player) {
            if (!player.getInventory().add(stack)) {
                player.drop(stack, false);
            }
        } else {
            if (owner.getItemInHand(InteractionHand.MAIN_HAND).isEmpty()) {
                owner.setItemInHand(InteractionHand.MAIN_HAND, stack);
            } else {
                ItemEntity drop = new ItemEntity(owner.level(), owner.getX(), owner.getY(), owner.getZ(), stack);
                drop.setDefaultPickUpDelay();
                owner.level().addFreshEntity(drop);
            }
        }
    }
}
