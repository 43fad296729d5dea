/*
 * Gives an illager-based mob a link to one player ally and runs Force abilities for it. The ally
 * is kept only as a UUID, saved under the "Ally" tag, and looked up each time among the players in
 * the mob's current level. Each server tick passes the mob and its attached Force data to
 * ForceAbilityUtils.serverTick. Follow goals can use unableToMoveToAlly, shouldTryTeleportToAlly
 * and tryToTeleportToAlly to stay near the ally or jump back beside it when it falls too far
 * behind.
 */
package ru.aldalin.lightsabers.mobs;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.level.Level;

import ru.aldalin.lightsabers.force.ForceAbilityUtils;
import ru.aldalin.lightsabers.registers.AttachementsRegister;

public class ForceUserMob extends AbstractIllager {
    @Nullable
    protected UUID allyUUID;
    /**
     * Not written by addAdditionalSaveData, so it is false again after the mob is reloaded.
     */
    protected boolean orderedToStay = false;

    protected ForceUserMob(EntityType<? extends AbstractIllager> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Counts down Force cooldowns and runs channeled abilities on the server, once per tick.
     */
    @Override
    public void tick() {
        super.tick();
        // Cooldowns and channeled abilities change only on the server; clients just run the base
        // tick.
        if (!level().isClientSide) ForceAbilityUtils.serverTick(this, getData(AttachementsRegister.FORCE_DATA.get()));
    }

    @Override
    public void applyRaidBuffs(@Nullable ServerLevel serverLevel, int wave, boolean captain) {
    }

    @Nullable
    @Override
    public SoundEvent getCelebrateSound() {
        return null;
    }

    @Nullable
    public UUID getAllyUUID() {
        return allyUUID;
    }

    @Nullable
    public LivingEntity getAlly() {
        UUID uuid = getAllyUUID();
        // The lookup searches players only, so a non-player entity with this UUID gives null.
        return uuid == null ? null : level().getPlayerByUUID(uuid);
    }

    public void setAllyUUID(@Nullable UUID uuid) {
        allyUUID = uuid;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Nothing is written when there is no ally, and the read side then leaves the field
        // untouched.
        if (allyUUID != null) tag.putUUID("Ally", allyUUID);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.hasUUID("Ally")) allyUUID = tag.getUUID("Ally");
    }

    @Override
    public boolean isAlliedTo(Entity entity) {
        // Decides by scoreboard team alone; having the same player ally does not make two mobs
        // allied here.
        return isAlliedTo(entity.getTeam());
    }

    public boolean isOrderedToStay() {
        return orderedToStay;
    }

    public void setOrderedToStay(boolean stay) {
        orderedToStay = stay;
        if (stay) {
            // Stops the current path so the mob doesn't keep walking on to a target it was heading
            // for.
            getNavigation().stop();
        }
    }

    public boolean wantsToAttack(LivingEntity target, LivingEntity ally) {
        // The base mob accepts every target and ally pair.
        return true; // Override in subclasses
    }

    public Boolean unableToMoveToAlly() {
        // A stay order, riding something, or being ridden each prevents walking to the ally.
        return isOrderedToStay() || isPassenger() || isVehicle();
    }

    public Boolean shouldTryTeleportToAlly() {
        LivingEntity ally = getAlly();
        if (ally == null) return false;
        
        // Compares squared distance to avoid a square root: an ally 13 blocks away gives 169 >
        // 144, so true, while 11 blocks gives 121, so false.
        return distanceToSqr(ally) > 144.0D; // 12 blocks squared
    }

    public void tryToTeleportToAlly() {
        LivingEntity ally = getAlly();
        // Both the ally and the mob must stand on the ground, so no jump happens mid-air or
        // mid-fall.
        if (ally == null || !ally.onGround() || !onGround()) return;

        // Tries up to ten random spots; if none fits, the mob stays where it is.
        for (int i = 0; i < 10; ++i) {
            float dx = Mth.randomBetween(getRandom(), -2.0F, 2.0F);
            float dz = Mth.randomBetween(getRandom(), -2.0F, 2.0F);
            float dy = Mth.randomBetween(getRandom(), -1.0F, 1.0F);
            // Offsets are up to ±2 horizontally and ±1 vertically; with ally x 10.0 and dx -1.7, x
            // is 10.0 - 1.7 + 0.5 = 8.8, and the block column is 8.
            BlockPos targetPos = BlockPos.containing(ally.getX() + dx + 0.5D, ally.getY() + dy, ally.getZ() + dz + 0.5D);
            
            // Checks only this one block for air with no fluid before moving there.
            if (level().isEmptyBlock(targetPos) && level().getFluidState(targetPos).isEmpty()) {
                // Adds 0.5 so the mob lands in the centre of the chosen block.
                teleportTo(targetPos.getX() + 0.5D, targetPos.getY(), targetPos.getZ() + 0.5D);
                getNavigation().stop();
                level().broadcastEntityEvent(this, (byte)4);
                return;
            }
        }
    }
}
