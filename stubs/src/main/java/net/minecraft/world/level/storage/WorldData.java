// Stand-in for the game's WorldData.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.levelgen.WorldOptions;

public interface WorldData {
    WorldOptions worldGenOptions();
}
