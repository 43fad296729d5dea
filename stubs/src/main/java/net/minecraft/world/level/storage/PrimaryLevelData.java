// Stand-in for the game's PrimaryLevelData: spawn, difficulty and world options.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.levelgen.WorldOptions;

public class PrimaryLevelData implements ServerLevelData, WorldData {
    private BlockPos spawnPos = new BlockPos(0, 64, 0);
    private float spawnAngle;
    private Difficulty difficulty = Difficulty.NORMAL;
    private boolean initialized;
    private final WorldOptions options;

    public PrimaryLevelData(WorldOptions options) { this.options = options; }

    @Override public BlockPos getSpawnPos() { return spawnPos; }
    @Override public float getSpawnAngle() { return spawnAngle; }
    @Override public Difficulty getDifficulty() { return difficulty; }
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
    @Override public void setSpawn(BlockPos pos, float angle) { spawnPos = pos; spawnAngle = angle; }
    @Override public boolean isInitialized() { return initialized; }
    public void setInitialized(boolean initialized) { this.initialized = initialized; }
    @Override public WorldOptions worldGenOptions() { return options; }
}
