// Stand-in for the game's RandomStrollGoal: plain; idle mobs stay where they are.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
    public RandomStrollGoal(PathfinderMob mob, double speed) {}
    @Override public boolean canUse() { return false; }
}
