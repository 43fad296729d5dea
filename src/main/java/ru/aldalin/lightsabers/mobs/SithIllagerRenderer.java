/*
 * Client renderer that draws SithIllager with the vindicator illager model, a fixed texture and a
 * 0.5 shadow radius. It adds a held-item layer so the saber in the mob's hand is drawn.
 */
package ru.aldalin.lightsabers.mobs;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IllagerRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class SithIllagerRenderer extends IllagerRenderer<SithIllager> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("lightsabers", "textures/entity/sith_illager.png");

    public SithIllagerRenderer(EntityRendererProvider.Context context) {
        super(context, new IllagerModel(context.bakeLayer(ModelLayers.VINDICATOR)), 0.5F);
        // Without this layer the held saber would not be rendered on the model.
        this.addLayer(new ItemInHandLayer<>(this, context.getItemInHandRenderer()));
    }

    @Override
    public ResourceLocation getTextureLocation(SithIllager entity) {
        return TEXTURE;
    }
}
