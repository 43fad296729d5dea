/*
 * Forge block that owns a LightsabersForgeEntity. Its ticker runs only on the server. Using the
 * block with an empty hand opens the entity's menu and writes the block position so
 * LightsabersForgeMenu can find the entity on the client. When the block is replaced by a
 * different block, the entity's items drop first.
 */
package ru.aldalin.lightsabers.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import ru.aldalin.lightsabers.blocks.blockEntities.LightsabersForgeEntity;

/**
 * The Lightsabers Forge: holds a LightsabersForgeEntity and opens its menu when used.
 */
public class LightsabersForgeBlock extends Block implements EntityBlock {
    public LightsabersForgeBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LightsabersForgeEntity(pos, state);
    }

    /**
     * Only the server takes finished sabers apart; the client sees the result through the menu.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returning null on the client means the forge entity never ticks there. On the server
        // every tick goes to the static LightsabersForgeEntity.tick.
        return level.isClientSide ? null : LightsabersForgeEntity::tick;
    }

    /**
     * The server opens the menu, with the block position in the extra buffer for the client menu.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The menu opens only on the server, and only if the entity at pos really is a forge. On
        // the client, or with no such entity, nothing opens.
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof LightsabersForgeEntity forge) {
            serverPlayer.openMenu(forge, buf -> buf.writeBlockPos(pos));
        }
        // sidedSuccess gives SUCCESS on the client and CONSUME on the server, so the use counts as
        // handled on both sides.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // state.is(newState.getBlock()) is true when only a property of the same block changes, so
        // its contents stay. Items drop only when the block really becomes another block, before
        // super.onRemove clears the entity.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof LightsabersForgeEntity forge) {
            Containers.dropContents(level, pos, forge);
        }
        super.onRemove(state, level, pos, newState, isMoving);
    }
}
