// Stand-in for the game's TrapDoorBlock: plain; only its type matters to the mod.
package net.minecraft.world.level.block;

public class TrapDoorBlock extends Block {
    public TrapDoorBlock(Properties properties) { super(properties); }
}
