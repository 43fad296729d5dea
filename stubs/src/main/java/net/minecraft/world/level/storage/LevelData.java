// Stand-in for the game's LevelData.
package net.minecraft.world.level.storage;

import net.minecraft.world.Difficulty;

public interface LevelData {
    Difficulty getDifficulty();
}
