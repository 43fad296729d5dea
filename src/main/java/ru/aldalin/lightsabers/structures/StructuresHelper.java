/*
 * Static helpers for structure work on the server. One narrows a LevelAccessor to a Level, one
 * finds the nearest structure for a tag, and one places the vanilla bonus chest.
 * getNearbyStructure returns null on every failure path, so callers must check for null.
 */
package ru.aldalin.lightsabers.structures;

import com.mojang.datafixers.util.Pair;
import com.mojang.logging.LogUtils;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.features.MiscOverworldFeatures;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.slf4j.Logger;

public class StructuresHelper {
    public static final Logger LOGGER = LogUtils.getLogger();
    @SuppressWarnings("deprecation")
    public static Level getWorldIfInstanceOfAndNotRemote(LevelAccessor worldAccessor)
    {
        // Client-side accessors are rejected first, so a null result means either client side or
        // not a Level.
        if (worldAccessor.isClientSide())
        {
            return null;
        }
        else if (worldAccessor instanceof Level)
        {
            return (Level)worldAccessor;
        }
        else
        {
            return null;
        }
    }

    public static BlockPos getNearbyStructure(ServerLevel serverLevel, BlockPos pos, String structureTag) {
        // registryOrThrow throws if the level's registries lack a structure registry.
        Registry<Structure> structureRegistry = serverLevel.registryAccess().registryOrThrow(Registries.STRUCTURE);
        // the first character of the tag string (the tag marker) is dropped
        ResourceLocation tagId = ResourceLocation.parse(structureTag.substring(1));
        LOGGER.info("Looking for structure tag: {}", tagId);
        TagKey<Structure> tagKey = TagKey.create(Registries.STRUCTURE, tagId);

        Optional<HolderSet.Named<Structure>> tagHolders = structureRegistry.getTag(tagKey);
        // An unregistered tag gives an empty Optional. A registered tag with no entries passes
        // this check and simply finds nothing below.
        if (tagHolders.isEmpty()) {
            LOGGER.warn("Structure tag {} is empty or not registered", tagId);
            return null;
        }

        LOGGER.info("Structure tag {} found", tagId);

        // Searches within 200 chunks of pos. With false, known structures are not skipped, so
        // repeated calls return the same nearest one. The pair holds the position and the
        // structure that matched.
        Pair<BlockPos, Holder<Structure>> result = serverLevel.getChunkSource().getGenerator()
                .findNearestMapStructure(serverLevel, tagHolders.get(), pos, 200, false);

        if (result == null) {
            LOGGER.warn("No structure with tag {} found within search radius", tagId);
            return null;
        }

        LOGGER.info("Found structure {} at {}", result.getSecond(), result.getFirst());
        return result.getFirst();
    }
    public static void placeBonusChest(ServerLevel serverLevel, BlockPos pos) {
        Registry<ConfiguredFeature<?, ?>> configuredFeatures = serverLevel.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE);
        // Throws if the bonus chest feature is missing from the configured feature registry.
        Holder<ConfiguredFeature<?, ?>> bonusChest = configuredFeatures.getHolderOrThrow(MiscOverworldFeatures.BONUS_CHEST);
        // The feature is placed at pos using the level's chunk generator and the level's own
        // random source.
        bonusChest.value().place(serverLevel, serverLevel.getChunkSource().getGenerator(), serverLevel.getRandom(), pos);
    }
}
