/*
 * Turns a source block into kyber crystal growth on random ticks: an empty neighbouring position
 * may receive a crystal block facing away from the source, and the source then reverts to stone or
 * deepslate. The source also reverts when the config disables generation or when no neighbour is
 * empty.
 */
package ru.aldalin.lightsabers.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import ru.aldalin.lightsabers.Config;
import ru.aldalin.lightsabers.registers.BlocksRegister;

public class KyberCrystalSourceBlock extends Block
{
    /**
     * 1 reverts to stone and 2 to deepslate; any other value leaves the source in place in every
     * branch.
     */
    private final int type;

    public KyberCrystalSourceBlock(BlockBehaviour.Properties properties, int type)
    {
        super(properties);
        this.type = type;
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random)
    {
        if (!level.isClientSide)
        {
            if (Config.generateKyberCrystal)
            {
                boolean hasAirAround = false;

                // Each empty neighbour is rolled separately and the loop continues after a
                // success, so one tick can grow several crystals; with two empty neighbours the
                // chance of at least one is 1 - 0.5 * 0.5 = 0.75.
                for (Direction direction : Direction.values())
                {
                    BlockPos neighborPos = pos.relative(direction);
                    if (level.isEmptyBlock(neighborPos))
                    {
                        hasAirAround = true;

                        if (random.nextFloat() < 0.5F)
                        {
                            level.setBlock(neighborPos,
                                    BlocksRegister.KYBER_CRYSTAL_BLOCK.get().defaultBlockState()
                                            .setValue(BlockStateProperties.FACING, direction),
                                    3);

                            if (type == 1) level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
                            else if (type == 2) level.setBlock(pos, Blocks.DEEPSLATE.defaultBlockState(), 3);
                        }
                    }
                }

                // Empty neighbours whose rolls all failed keep the source for a later tick; no
                // empty neighbour at all reverts it.
                if (!hasAirAround)
                {
                    if (type == 1) level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
                    else if (type == 2) level.setBlock(pos, Blocks.DEEPSLATE.defaultBlockState(), 3);
                }
            }

            else
            {
                if (type == 1) level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
                else if (type == 2) level.setBlock(pos, Blocks.DEEPSLATE.defaultBlockState(), 3);
            }
        }
    }

    /**
     * True for every state, so each placed source receives random ticks.
     */
    @Override
    public boolean isRandomlyTicking(BlockState state)
    {
        return true;
    }
}
