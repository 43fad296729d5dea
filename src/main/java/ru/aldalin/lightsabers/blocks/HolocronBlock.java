/*
 * Implements the holocron's click behavior, its timed closed/open cycle, its placement against any
 * face, and its drop when the supporting block disappears. A server-side click on a closed
 * holocron applies or removes the effect, marks the block OPEN and schedules a tick 50 ticks
 * later. tick then sets it back to closed, and clicks are ignored while it is open. FACING records
 * the clicked face at placement; getShape and neighborChanged both use it to find the side the
 * holocron is attached to. The whole interaction is gated by the enableForcePowers config field.
 */
package ru.aldalin.lightsabers.blocks;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HalfTransparentBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import ru.aldalin.lightsabers.Config;
import ru.aldalin.lightsabers.force.ForceUserData;
import ru.aldalin.lightsabers.registers.BlocksRegister;
import ru.aldalin.lightsabers.registers.EffectsRegister;
import ru.aldalin.lightsabers.registers.SoundsRegister;

/**
 * A holocron toggles a permanent Force-sensitivity effect. Type 0 gives the light effect and type
 * 1 the dark; the two are mutually exclusive.
 */
public class HolocronBlock extends HalfTransparentBlock {

    /**
     * True between a successful server-side use and the scheduled tick; it acts as a per-block
     * cooldown.
     */
    public static final BooleanProperty OPEN = BooleanProperty.create("open");

    /**
     * Compared against BlocksRegister.JEDI_TYPE and SITH_TYPE; it picks which effect this block
     * toggles and which item it drops.
     */
    public int type;

    public HolocronBlock(Properties properties, int type) {
        super(properties);

        this.registerDefaultState(this.stateDefinition.any()
                .setValue(OPEN, false)
                .setValue(BlockStateProperties.FACING, Direction.UP)
        );
        this.type = type;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Checked before the side test, so disabling Force powers makes the block do nothing on
        // both client and server.
        if (!Config.enableForcePowers)
            return InteractionResult.FAIL;

        // The client only shows a hint to non-Force users and reports success; effects are changed
        // solely on the server below.
        if (level.isClientSide) {
            if (!ForceUserData.isForceUser(player)) {
                Component holoMessage = Component.translatable("tooltip.lightsabers.holocron.hotbar").withStyle(ChatFormatting.YELLOW);
                player.displayClientMessage(Component.empty().append(holoMessage), true);
            }

            return InteractionResult.SUCCESS;
        }

        boolean isOpen = state.getValue(OPEN);

        // Clicks on an open holocron fall straight through to CONSUME with no effect change, until
        // tick closes it.
        if (!isOpen) {
            // Worked case: a player with the dark effect uses a Jedi holocron, so dark is removed,
            // light is added and the sound plays. Using it again after it closes takes the else-if
            // branch and removes light, leaving the player with neither effect.
            if (this.type == BlocksRegister.JEDI_TYPE && !player.hasEffect(EffectsRegister.FORCE_SENSITIVITY_LIGHT)) {
                if(player.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK)){
                    player.removeEffect(EffectsRegister.FORCE_SENSITIVITY_DARK);
                }

                // Duration -1 makes the effect infinite. Amplifier 4 is level V, the effect is
                // marked ambient, and particles are hidden.
                MobEffectInstance forceAdept = new MobEffectInstance(EffectsRegister.FORCE_SENSITIVITY_LIGHT, -1, 4, true, false);
                player.addEffect(forceAdept);
                level.playSound(null, pos, SoundsRegister.HOLOCRON_EFFECT.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            else if(this.type == BlocksRegister.JEDI_TYPE && player.hasEffect(EffectsRegister.FORCE_SENSITIVITY_LIGHT)){
                player.removeEffect(EffectsRegister.FORCE_SENSITIVITY_LIGHT);
            }

            // Mirror of the Jedi branch with the two effects swapped; at most one of the two
            // branches applies, because type holds a single value.
            if (this.type == BlocksRegister.SITH_TYPE && !player.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK)) {
                if(player.hasEffect(EffectsRegister.FORCE_SENSITIVITY_LIGHT)){
                    player.removeEffect(EffectsRegister.FORCE_SENSITIVITY_LIGHT);
                }

                MobEffectInstance forceAdept = new MobEffectInstance(EffectsRegister.FORCE_SENSITIVITY_DARK, -1, 4, true, false);
                player.addEffect(forceAdept);
                level.playSound(null, pos, SoundsRegister.HOLOCRON_EFFECT.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
            } else if (this.type == BlocksRegister.SITH_TYPE && player.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK)) {
                player.removeEffect(EffectsRegister.FORCE_SENSITIVITY_DARK);
            }

            // Flag 3 notifies neighbors and sends the change to clients. OPEN is set even when the
            // use only removed an effect.
            level.setBlock(pos, state.setValue(OPEN, true), 3);
            // Schedules tick after 50 game ticks (2.5 seconds at 20 ticks per second) to reopen
            // the block for use.
            level.scheduleTick(pos, this, 50);
        }

        return InteractionResult.CONSUME;
    }

    @Override
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Unconditionally closes the holocron. It relies on only the scheduleTick above having
        // queued a tick for this block.
        level.setBlock(pos, state.setValue(OPEN, false), 3);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // A 6x6x6-pixel box pressed against the side opposite FACING, which is where the
        // supporting block sits. For example, UP rests on the floor (y 0 to 6) and NORTH hugs the
        // south edge (z 10 to 16).
        return switch (state.getValue(BlockStateProperties.FACING)) {
            case UP     -> Block.box(5, 0,  5, 11,  6, 11);
            case DOWN   -> Block.box(5, 10,  5, 11,  16, 11);
            case NORTH  -> Block.box(5, 5,  10, 11,  11, 16);
            case SOUTH  -> Block.box(5, 5, 0, 11, 11, 6);
            case WEST   -> Block.box(10, 5, 5,  16,  11, 11);
            case EAST   -> Block.box(0, 5,  5,  6, 11, 11);
        };
    }



    /**
     * Any type other than SITH_TYPE, including unexpected values, yields the Jedi holocron item.
     */
    public ItemStack getHolocronByType(int type) {
        if (type == BlocksRegister.SITH_TYPE) {
            return new ItemStack(BlocksRegister.SITH_HOLOCRON.get());
        } else {
            return new ItemStack(BlocksRegister.JEDI_HOLOCRON.get());
        }
    }


    @Override
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        Direction facing = state.getValue(BlockStateProperties.FACING);
        // The supporting block lies opposite the clicked face; for a holocron placed on top of a
        // block (FACING UP), this is the block below.
        BlockPos expectedBlockPos = pos.relative(facing.getOpposite());

        // Reacts only to changes of the supporting block and only on the server, so clients never
        // spawn duplicate items.
        if (fromPos.equals(expectedBlockPos) && !level.isClientSide) {
            // Only when the support has become air is the holocron dropped as an item at the
            // block's corner coordinates and its cell cleared; any other replacement leaves it in
            // place.
            if (level.isEmptyBlock(expectedBlockPos)) {
                ItemStack itemStack = getHolocronByType(this.type);
                ItemEntity itemEntity = new ItemEntity(level, pos.getX(), pos.getY(), pos.getZ(), itemStack);

                level.addFreshEntity(itemEntity);
                level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
            }
        }

        super.neighborChanged(state, level, pos, block, fromPos, isMoving);
    }

    @Override
    public boolean canHarvestBlock(BlockState state, BlockGetter level, BlockPos pos, Player player) {
        // Lets any player harvest it regardless of the tool held.
        return true;
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(OPEN, BlockStateProperties.FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The clicked face becomes FACING, so the holocron sits on whichever face of the block was
        // targeted.
        Direction facing = context.getClickedFace();
        return this.defaultBlockState()
                .setValue(OPEN, false)
                .setValue(BlockStateProperties.FACING, facing);
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rot) {
        return state.setValue(BlockStateProperties.FACING, rot.rotate(state.getValue(BlockStateProperties.FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // Like rotate, mirroring is converted to a rotation of FACING, which also covers UP and
        // DOWN since rotate leaves vertical directions unchanged.
        return state.rotate(mirror.getRotation(state.getValue(BlockStateProperties.FACING)));
    }

}
