// Stand-in for the game's LevelData.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;

public interface LevelData {
    BlockPos getSpawnPos();
    float getSpawnAngle();
    Difficulty getDifficulty();
}
