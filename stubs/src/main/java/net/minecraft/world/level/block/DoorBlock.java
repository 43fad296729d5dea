// Stand-in for the game's DoorBlock: plain; only its type matters to the mod.
package net.minecraft.world.level.block;

public class DoorBlock extends Block {
    public DoorBlock(Properties properties) { super(properties); }
}
