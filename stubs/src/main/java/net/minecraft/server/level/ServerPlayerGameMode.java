// Stand-in for the game's ServerPlayerGameMode: what a player's use and break requests do on the server.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    /** The block's own use first (unless crouching with something in hand), then the item's useOn; the client runs the same. */
    public static InteractionResult useItemOn(Player player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        // Spectators are not special-cased and no RightClickBlock event fires here. For a
        // spectator the game only opens the block's menu, if it has one.
        BlockPos pos = hit.getBlockPos();
        BlockState state = level.getBlockState(pos);
        boolean skipBlock = player.isSecondaryUseActive() && (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty());
        if (!skipBlock) {
            ItemInteractionResult r = state.useItemOn(stack, level, player, hand, hit);
            if (r.result().consumesAction()) return r.result();
            if (r == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult r2 = state.useWithoutItem(level, player, hit);
                if (r2.consumesAction() || r2 == InteractionResult.FAIL) return r2;
            }
        }
        // Items on cooldown still get useOn here, where the game skips them.
        if (stack.isEmpty()) return InteractionResult.PASS;
        int count = stack.getCount();
        InteractionResult result = stack.useOn(new UseOnContext(player, hand, hit));
        if (player.hasInfiniteMaterials()) stack.setCount(count);
        return result;
    }

    public InteractionResult useItemOn(ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        return useItemOn(player, player.level(), stack, hand, hit);
    }

    public static InteractionResult useItem(Player player, Level level, ItemStack stack, InteractionHand hand) {
        // Spectators and items on cooldown are not turned away here, where the game returns PASS
        // for both.
        if (stack.isEmpty()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> r = stack.use(level, player, hand);
        if (r.getObject() != stack) player.setItemInHand(hand, r.getObject());
        return r.getResult();
    }

    /** Breaking a block: the held item may forbid it; creative players get no drops or experience. */
    public boolean destroyBlock(BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (!player.getMainHandItem().getItem().canAttackBlock(state, level, pos, player)) return false;
        BlockEntity be = level.getBlockEntity(pos);
        ItemStack tool = player.getMainHandItem().copy();
        boolean canHarvest = state.canHarvestBlock(level, pos, player);
        // Whatever the game mode, nothing drops, the tool takes no damage and no BreakEvent fires
        // here; the game does all three for a survival player.
        boolean removed = level.removeBlock(pos, false);
        if (!removed || player.isCreative()) return removed;
        int exp = canHarvest ? state.getBlock().getExpDrop(state, level, pos, be, player, tool) : 0;
        if (exp > 0 && level instanceof ServerLevel serverLevel) ExperienceOrb.award(serverLevel, Vec3.atCenterOf(pos), exp);
        return true;
    }
}
