/*
 * Draws the Jedi villager on the client with the vindicator illager model and a held-item layer.
 * The texture is chosen from four by the saber item in the synced display slot, so the robe
 * matches the weapon. The Windu, Ventress and Guard sabers each get their own texture, and any
 * other item, including an empty slot, gets the default.
 */
package ru.aldalin.lightsabers.mobs;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IllagerRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class JediVillagerRenderer extends IllagerRenderer<JediVillager> {
    /**
     * Index 0 is the fallback; indexes 1 to 3 match the checks in getTextureLocation.
     */
    private static final ResourceLocation[] TEXTURES = new ResourceLocation[]{
        ResourceLocation.fromNamespaceAndPath("lightsabers", "textures/entity/jedi_villager_0.png"), // Default/Obi-Wan
        ResourceLocation.fromNamespaceAndPath("lightsabers", "textures/entity/jedi_villager_1.png"), // Windu
        ResourceLocation.fromNamespaceAndPath("lightsabers", "textures/entity/jedi_villager_2.png"), // Ventress
        ResourceLocation.fromNamespaceAndPath("lightsabers", "textures/entity/jedi_villager_3.png")  // Guard
    };

    public JediVillagerRenderer(EntityRendererProvider.Context context) {
        // Uses the baked vindicator layer and a shadow radius of 0.5.
        super(context, new IllagerModel(context.bakeLayer(ModelLayers.VINDICATOR)), 0.5F);
        // Without this layer the saber would not be drawn in the mob's hand.
        this.addLayer(new ItemInHandLayer(this, context.getItemInHandRenderer()));
    }

    @Override
    public ResourceLocation getTextureLocation(JediVillager entity) {
        // Reads the synced copy so the client chooses by the server's weapon, not only the local
        // hand.
        net.minecraft.world.item.ItemStack stack = entity.getDisplaySaber();
        net.minecraft.world.item.Item item = stack.getItem();
        
        // Matches by item identity alone; colour and blade state have no effect on the texture.
        if (item == ru.aldalin.lightsabers.registers.ItemsRegister.LIGHTSABER_WINDU.get()) return TEXTURES[1];
        if (item == ru.aldalin.lightsabers.registers.ItemsRegister.LIGHTSABER_VENTRESS.get()) return TEXTURES[2];
        if (item == ru.aldalin.lightsabers.registers.ItemsRegister.LIGHTSABER_GUARD.get()) return TEXTURES[3];
        
        // Default (Obi-Wan, Luke, Ahsoka, Anakin)
        return TEXTURES[0];
    }
}
