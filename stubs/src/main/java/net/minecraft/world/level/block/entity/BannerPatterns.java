// Stand-in for the game's BannerPatterns: the keys of the data-driven patterns.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class BannerPatterns {
    /**
     * Absent from the game's class; each key() call appends here, so this must stay declared
     * first.
     */
    public static final List<ResourceKey<BannerPattern>> ALL = new ArrayList<>();
    public static final ResourceKey<BannerPattern> STRIPE_BOTTOM = key("stripe_bottom");
    public static final ResourceKey<BannerPattern> STRIPE_LEFT = key("stripe_left");
    public static final ResourceKey<BannerPattern> STRIPE_RIGHT = key("stripe_right");
    public static final ResourceKey<BannerPattern> STRIPE_SMALL = key("small_stripes");
    public static final ResourceKey<BannerPattern> CURLY_BORDER = key("curly_border");
    public static final ResourceKey<BannerPattern> FLOWER = key("flower");

    private BannerPatterns() {}
    private static ResourceKey<BannerPattern> key(String name) {
        ResourceKey<BannerPattern> k = ResourceKey.create(Registries.BANNER_PATTERN, ResourceLocation.withDefaultNamespace(name));
        ALL.add(k);
        return k;
    }
}
