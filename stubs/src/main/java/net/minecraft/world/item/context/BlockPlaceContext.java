// Stand-in for the game's BlockPlaceContext: placing against the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        // Checks replaceability without this context, unlike the game's context-aware check.
        replaceClicked = context.getLevel().getBlockState(context.getClickedPos()).canBeReplaced();
        relativePos = context.getClickedPos().relative(context.getClickedFace());
    }

    @Override public BlockPos getClickedPos() { return replaceClicked ? super.getClickedPos() : relativePos; }
}
