// Stand-in for the game's ModelLayers.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation VINDICATOR = new ModelLayerLocation(ResourceLocation.withDefaultNamespace("vindicator"), "main");
    private ModelLayers() {}
}
