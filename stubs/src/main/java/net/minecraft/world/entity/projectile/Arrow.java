// Stand-in for the game's Arrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    public Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }
    /**
     * Defines no data, unlike the game's arrow.
     */
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
}
