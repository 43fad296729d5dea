/*
 * A decorative block that picks one of three visual variants at random when it is placed and gives
 * off a constant level of light.
 */
package ru.aldalin.lightsabers.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class ArchiveBlock extends Block {

    /**
     * Three variants, 0 to 2 inclusive; this must match the bound passed to nextInt in onPlace.
     */
    public static final IntegerProperty VARIANT = IntegerProperty.create("variant", 0, 2);

    public ArchiveBlock(Properties properties) {
        super(properties);

        this.registerDefaultState(this.stateDefinition.any()
                .setValue(VARIANT, 0)
        );
    }
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(VARIANT);
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        // nextInt(3) yields 0, 1 or 2, exactly the values VARIANT allows. A larger bound would
        // produce a value the property rejects.
        int randomVariant = level.random.nextInt(3);

        // Flag 2 sends the new state to clients without a neighbor-update pass.
        level.setBlock(pos, state.setValue(VARIANT, randomVariant), 2);
    }

    @Override
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos){
        // Light level 7 for every variant, independent of state.
        return 7;
    }

}
