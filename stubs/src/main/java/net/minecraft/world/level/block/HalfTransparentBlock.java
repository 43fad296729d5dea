// Stand-in for the game's HalfTransparentBlock: plain; only its type matters to the mod.
package net.minecraft.world.level.block;

public class HalfTransparentBlock extends Block {
    public HalfTransparentBlock(Properties properties) { super(properties); }
}
