/*
 * When world generation allows structures, moves the world's default spawn to the nearest
 * structure matching the given tag, searching outward from the origin. If the bonus-chest option
 * is on, it also places the vanilla bonus chest at the new spawn. It returns true only when the
 * spawn was changed. It returns false when structure generation is off or no matching structure is
 * found.
 */
package ru.aldalin.lightsabers.structures;

import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.storage.ServerLevelData;

import org.slf4j.Logger;

public class StructureSpawnEvent {
    public static final Logger LOGGER = LogUtils.getLogger();
    public static boolean onWorldLoad(ServerLevel serverLevel, ServerLevelData serverLevelData, String structureTag) {
        WorldOptions worldGeneratorOptions = serverLevel.getServer().getWorldData().worldGenOptions();

        if (!worldGeneratorOptions.generateStructures()) {
            return false;
        }

        // The search always starts at BlockPos.ZERO, so the chosen spawn is the matching structure
        // nearest the world origin.
        BlockPos spawnPos = StructuresHelper.getNearbyStructure(serverLevel, BlockPos.ZERO, structureTag);
        if (spawnPos == null) {
            return false;
        }

        // The second argument is the spawn facing angle.
        serverLevel.setDefaultSpawnPos(spawnPos, 1.0F);
        LOGGER.info("Default spawn set to {}", spawnPos);

        if (worldGeneratorOptions.generateBonusChest()) {
            StructuresHelper.placeBonusChest(serverLevel, spawnPos);
        }

        return true;
    }
}
