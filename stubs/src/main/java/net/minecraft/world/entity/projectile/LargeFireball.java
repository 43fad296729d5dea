// Stand-in for the game's LargeFireball: hurts what it hits and goes out (no explosion here).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class LargeFireball extends Fireball {
    public LargeFireball(EntityType<? extends LargeFireball> type, Level level) { super(type, level); }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (result instanceof net.minecraft.world.phys.EntityHitResult e) e.getEntity().hurt(damageSources().fireball(this, getOwner()), 6.0F);
        discard();
    }
}
