/*
 * A small crystal block that sits against one face of its support block, with the clicked face
 * kept in the FACING state property. Placement sets FACING, and getShape, the support check in
 * neighborChanged, rotate and mirror all read it. When the block behind the crystal (opposite
 * FACING) turns empty on the server, the crystal drops a KYBER_CRYSTAL item and replaces itself
 * with air; an explosion drops KYBER_CRYSTAL_CRACKED instead. It lets all light through, gives off
 * light level 7, and yields 1 to 5 experience unless the tool has silk touch.
 */
package ru.aldalin.lightsabers.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HalfTransparentBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import ru.aldalin.lightsabers.registers.ItemsRegister;

public class KyberCrystalBlock extends HalfTransparentBlock {

    public KyberCrystalBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // States built without placement, such as defaultBlockState(), stand on the block below.
        // setValue works here because the Block constructor has already built stateDefinition
        // through createBlockStateDefinition.
        registerDefaultState(this.stateDefinition.any().setValue(BlockStateProperties.FACING, Direction.UP));
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        VoxelShape shape;
        // Each box is a half-block cube centred on the other two axes and pushed against the
        // support side. For example, NORTH puts the support to the south (+z), so z runs 8 to 16.
        switch (state.getValue(BlockStateProperties.FACING)) {
            case UP:
                shape = Block.box(4.0, 0.0, 4.0, 12.0, 8.0, 12.0);
                break;
            case DOWN:
                shape = Block.box(4.0, 8.0, 4.0, 12.0, 16.0, 12.0);
                break;
            case NORTH:
                shape = Block.box(4.0, 4.0, 8.0, 12.0, 12.0, 16.0);
                break;
            case SOUTH:
                shape = Block.box(4.0, 4.0, 0.0, 12.0, 12.0, 8.0);
                break;
            case WEST:
                shape = Block.box(8.0, 4.0, 4.0, 16.0, 12.0, 12.0);
                break;
            case EAST:
                shape = Block.box(0.0, 4.0, 4.0, 8.0, 12.0, 12.0);
                break;
            default:
                // Direction has six values and all six are handled above, so this branch is not
                // reached.
                throw new IncompatibleClassChangeError();
        }
        return shape;
    }

    @Override
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        Direction facing = state.getValue(BlockStateProperties.FACING);
        // This is the support block. For example, FACING UP gives pos.below() and FACING EAST
        // gives the block to the west.
        BlockPos expectedBlockPos = pos.relative(facing.getOpposite());
        // Only a change at the support position counts, and only when level.isClientSide is false, so
        // the drop is spawned once.
        if (fromPos.equals(expectedBlockPos) && !level.isClientSide) {
            // Only air-like emptiness detaches the crystal. If the support is swapped for another
            // solid block, the crystal stays.
            if (level.isEmptyBlock(expectedBlockPos)) {
                ItemStack itemStack = new ItemStack(ItemsRegister.KYBER_CRYSTAL.get());
                // The item spawns at the block's integer corner coordinates, not at its centre.
                ItemEntity itemEntity = new ItemEntity(level, pos.getX(), pos.getY(), pos.getZ(), itemStack);
                level.addFreshEntity(itemEntity);
                // Setting air directly runs no loot table, so the one spawned item is the only
                // drop.
                level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
            }
        }
        super.neighborChanged(state, level, pos, block, fromPos, isMoving);
    }

    @Override
    public boolean canHarvestBlock(BlockState state, BlockGetter level, BlockPos pos, Player player) {
        // Every player can harvest it with any tool or none, so the drops don't depend on the tool
        // tier.
        return true;
    }

    @Override
    public void wasExploded(Level level, BlockPos pos, Explosion explosion) {
        // An explosion yields the cracked item instead of the normal one. The isClientSide guard keeps
        // it to a single spawn.
        if (!level.isClientSide) {
            // This uses the same corner coordinates as the drop in neighborChanged.
            ItemEntity itemEntity = new ItemEntity(level, pos.getX(), pos.getY(), pos.getZ(), new ItemStack(ItemsRegister.KYBER_CRYSTAL_CRACKED.get()));
            level.addFreshEntity(itemEntity);
        }

        super.wasExploded(level, pos, explosion);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public boolean useShapeForLightOcclusion(BlockState state) {
        // Together with the zero light block below, the small shape never shades neighbouring
        // faces or stops light.
        return false;
    }

    @Override
    public int getLightBlock(BlockState state, BlockGetter level, BlockPos pos) {
        // A value of 0 lets light pass through without losing any level.
        return 0;
    }

    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        return 7;
    }

    @Override
    public int getExpDrop(BlockState state, LevelAccessor world, BlockPos pos, @Nullable BlockEntity blockEntity, @Nullable Entity breaker, ItemStack tool) {
        // getHolderOrThrow throws if silk touch is missing from the enchantment registry. A level
        // of 0 means the tool has no silk touch.
        int silkTouchLevel = EnchantmentHelper.getItemEnchantmentLevel(world.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.SILK_TOUCH), tool);
        RandomSource randomSource = world.getRandom();
        // Without silk touch this gives 1 to 5 experience, because nextInt(5) yields 0 to 4.
        // With silk touch it gives none.
        return silkTouchLevel == 0 ? 1 + randomSource.nextInt(5) : 0;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING is the only property. Without it, every getValue and setValue on FACING in this
        // class would throw IllegalArgumentException.
        builder.add(BlockStateProperties.FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Clicking the top of a block gives UP, so the crystal stands on it. Clicking a block's
        // east side gives EAST, with the support to the west.
        Direction facing = context.getClickedFace();
        return this.defaultBlockState().setValue(BlockStateProperties.FACING, facing);
    }

    public BlockState rotate(BlockState state, Rotation rot) {
        // Horizontal facings turn with the rotation, for example NORTH becomes EAST under
        // CLOCKWISE_90. UP and DOWN stay as they are.
        return state.setValue(BlockStateProperties.FACING, rot.rotate(state.getValue(BlockStateProperties.FACING)));
    }

    public BlockState mirror(BlockState state, Mirror mirror) {
        // Mirror.getRotation gives a half turn for a facing on the mirrored axis and no turn
        // otherwise, so FRONT_BACK turns EAST into WEST. state.rotate then reaches the rotate
        // method above.
        return state.rotate(mirror.getRotation(state.getValue(BlockStateProperties.FACING)));
    }
}
