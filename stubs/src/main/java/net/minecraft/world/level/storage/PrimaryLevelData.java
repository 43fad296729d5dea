// Stand-in for the game's PrimaryLevelData: spawn, difficulty and world options.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.levelgen.WorldOptions;

public class PrimaryLevelData implements ServerLevelData, WorldData {
    private BlockPos spawnPos = new BlockPos(0, 64, 0);
    private Difficulty difficulty = Difficulty.NORMAL;
    private final WorldOptions options;

    public PrimaryLevelData(WorldOptions options) { this.options = options; }

    public BlockPos getSpawnPos() { return spawnPos; }
    @Override public Difficulty getDifficulty() { return difficulty; }
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
    /**
     * Angle ignored; the game stores it as the spawn angle.
     */
    public void setSpawn(BlockPos pos, float angle) { spawnPos = pos; }
    @Override public WorldOptions worldGenOptions() { return options; }
}
