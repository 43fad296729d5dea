// Stand-in for the game's Fireball.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Fireball extends AbstractHurtingProjectile {
    protected Fireball(EntityType<? extends Fireball> type, Level level) { super(type, level); }
    /**
     * Defines no item data, unlike the game's.
     */
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
}
