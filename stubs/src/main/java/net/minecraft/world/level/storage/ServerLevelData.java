// Stand-in for the game's ServerLevelData.
package net.minecraft.world.level.storage;


public interface ServerLevelData extends LevelData {
}
