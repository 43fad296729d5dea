// Stand-in for the game's Explosion: where it was.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Vec3 center;

    public Explosion(@Nullable Entity source, Vec3 center, float radius) {
        this.center = center;
    }

    public Vec3 center() { return center; }
}
