// Stand-in for the game's ServerLevelData.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;

public interface ServerLevelData extends LevelData {
    void setSpawn(BlockPos pos, float angle);
    boolean isInitialized();
}
