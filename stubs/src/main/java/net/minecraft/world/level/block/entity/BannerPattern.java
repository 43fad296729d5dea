// Stand-in for the game's BannerPattern (data-driven; here an asset id and a key).
package net.minecraft.world.level.block.entity;

import net.minecraft.resources.ResourceLocation;

public record BannerPattern(ResourceLocation assetId, String translationKey) {}
