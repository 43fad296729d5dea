// Stand-in for the game's LookControl: turns the mob at once.
package net.minecraft.world.entity.ai.control;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    protected final Mob mob;
    public LookControl(Mob mob) { this.mob = mob; }
    /**
     * The two turn limits are ignored here.
     */
    public void setLookAt(Entity entity, float yMax, float xMax) { setLookAt(entity.getEyePosition()); }
    public void setLookAt(Vec3 pos) { mob.lookAt(EntityAnchorArgument.Anchor.EYES, pos); }
}
