package ru.aldalin.lightsabers.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HalfTransparentBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import ru.aldalin.lightsabers.utils.ItemsRegister;

/**
 * Crystal block that hangs on one face of a neighbour. Its only state is the facing, which starts
 * as UP and points away from the supporting block.
 */
public class KyberCrystal extends HalfTransparentBlock {

    public KyberCrystal(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(this.f_49792_.m_61090_().m_61124_(BlockStateProperties.f_61372_, Direction.UP));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        VoxelShape shape;
        // Each facing gives an 8x8x8 box set against its support. UP sits on the floor at y 0 to
        // 8, DOWN hangs at y 8 to 16, and NORTH lies against z 16. The enum switch covers all six
        // directions, so the default case cannot be reached.
        switch (state.m_61143_(BlockStateProperties.f_61372_)) {
            case UP:
                shape = Block.m_49796_(4.0, 0.0, 4.0, 12.0, 8.0, 12.0);
                break;
            case DOWN:
                shape = Block.m_49796_(4.0, 8.0, 4.0, 12.0, 16.0, 12.0);
                break;
            case NORTH:
                shape = Block.m_49796_(4.0, 4.0, 8.0, 12.0, 12.0, 16.0);
                break;
            case SOUTH:
                shape = Block.m_49796_(4.0, 4.0, 0.0, 12.0, 12.0, 8.0);
                break;
            case WEST:
                shape = Block.m_49796_(8.0, 4.0, 4.0, 16.0, 12.0, 12.0);
                break;
            case EAST:
                shape = Block.m_49796_(0.0, 4.0, 4.0, 8.0, 12.0, 12.0);
                break;
            default:
                throw new IncompatibleClassChangeError();
        }
        return shape;
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        Direction facing = state.m_61143_(BlockStateProperties.f_61372_);
        // The support is one step opposite the facing. For example, a crystal facing UP at y 64 is
        // supported by y 63.
        BlockPos expectedBlockPos = pos.m_121945_(facing.m_122424_());
        // Only a change at the support position counts, and only when level.f_46443_ is false, so
        // the drop is spawned once.
        if (fromPos.equals(expectedBlockPos) && !level.f_46443_) {
            if (level.m_46859_(expectedBlockPos)) {
                ItemStack itemStack = new ItemStack(ItemsRegister.KYBER_CRYSTAL.get());
                // The item is spawned at the block's integer corner coordinates, not its centre,
                // before the block is replaced with air.
                ItemEntity itemEntity = new ItemEntity(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), itemStack);
                level.m_7967_(itemEntity);
                level.m_46597_(pos, Blocks.f_50016_.m_49966_());
            }
        }
        super.m_6861_(state, level, pos, block, fromPos, isMoving);
    }

    @Override
    public boolean canHarvestBlock(BlockState state, BlockGetter level, BlockPos pos, Player player) {
        return true;
    }

    @Override
    public void m_7592_(Level level, BlockPos pos, Explosion expl) {
        // An explosion yields the cracked item instead of the normal one. The f_46443_ guard keeps
        // it to a single spawn.
        if (!level.f_46443_) {
            ItemEntity itemEntity = new ItemEntity(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), new ItemStack(ItemsRegister.KYBER_CRYSTAL_CRACKED.get()));
            level.m_7967_(itemEntity);
        }

        super.m_7592_(level, pos, expl);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public boolean m_7923_(BlockState state) {
        return false;
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
        return 0;
    }

    /**
     * Light output is 7 in every state.
     */
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        return 7;
    }

    @Override
    public int getExpDrop(BlockState state, LevelReader world, RandomSource randomSource, BlockPos pos, int fortune, int silktouch) {
        // Without silk touch this gives 1 to 5 experience, because m_188503_(5) yields 0 to 4.
        // With silk touch it gives none.
        return silktouch == 0 ? 1 + randomSource.m_188503_(5) : 0;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(new Property[]{ BlockStateProperties.f_61372_ });
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction facing = context.m_43719_();
        // The clicked face becomes the facing, so the crystal points away from the surface it was
        // placed on.
        return (BlockState)this.m_49966_().m_61124_(BlockStateProperties.f_61372_, facing);
    }

    /**
     * Rotation and mirroring only remap the facing. The shape follows from the switch above.
     */
    public BlockState m_6843_(BlockState state, Rotation rot) {
        return (BlockState)state.m_61124_(BlockStateProperties.f_61372_, rot.m_55954_((Direction)state.m_61143_(BlockStateProperties.f_61372_)));
    }

    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_((Direction)state.m_61143_(BlockStateProperties.f_61372_)));
    }
}
