// Stand-in for the game's ConfiguredFeature: the stand-in places a fixed block.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

public record ConfiguredFeature<FC, F>(BlockState placedBlock) {
    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos pos) {
        return level.setBlock(pos, placedBlock, 2);
    }
}
