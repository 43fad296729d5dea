// Stand-in for the game's FluidState: the stand-in world has no fluids.
package net.minecraft.world.level.material;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState();
    private FluidState() {}
    public boolean isEmpty() { return true; }
}
