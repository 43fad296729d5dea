/*
 * Entity renderer for SaberEntity that draws its item stack with the GROUND display transform at
 * the entity's position. The base renderer then draws its usual extras, such as a name tag.
 */
package ru.aldalin.lightsabers.items.lightsabers.entities;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Draws a thrown saber as its item.
 */
public class SaberEntityRenderer extends EntityRenderer<SaberEntity> {
    private final ItemRenderer itemRenderer;

    public SaberEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(SaberEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The push and pop keep any pose changes made while drawing the item out of the base
        // render call.
        poseStack.pushPose();
        // The entity id is the seed, so each entity's item model stays the same from frame to
        // frame.
        itemRenderer.renderStatic(entity.getItem(), ItemDisplayContext.GROUND, packedLight, OverlayTexture.NO_OVERLAY, poseStack, buffer,
                entity.level(), entity.getId());
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(SaberEntity entity) {
        // The block atlas is returned because the item renderer brings its own textures.
        return ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    }
}
