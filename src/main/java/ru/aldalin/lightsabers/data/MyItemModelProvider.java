/*
 * Generates item model JSON under the "lightsabers" namespace during data generation. Each helper
 * names the model from a registry id via m_135815_. Most parent a vanilla model and point layer0
 * at a texture in this mod. evenSimplerBlockItem instead parents the block's own model. A static
 * map pairing trim-material keys with floats is filled once when the class loads.
 */
package ru.aldalin.lightsabers.data;

import java.util.LinkedHashMap;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.armortrim.TrimMaterial;
import net.minecraft.world.item.armortrim.TrimMaterials;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.model.generators.ItemModelBuilder;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MyItemModelProvider extends ItemModelProvider {
    /**
     * A LinkedHashMap keeps insertion order, so iteration yields the ten entries in the order they
     * are put. Their values rise from 0.1 to 1.0 in steps of 0.1. The map is static and shared by
     * every instance.
     */
    private static LinkedHashMap<ResourceKey<TrimMaterial>, Float> trimMaterials = new LinkedHashMap<>();

    public MyItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "lightsabers", existingFileHelper);
    }
    static {
        trimMaterials.put(TrimMaterials.f_265905_, 0.1F);
        trimMaterials.put(TrimMaterials.f_266000_, 0.2F);
        trimMaterials.put(TrimMaterials.f_265896_, 0.3F);
        trimMaterials.put(TrimMaterials.f_265870_, 0.4F);
        trimMaterials.put(TrimMaterials.f_265969_, 0.5F);
        trimMaterials.put(TrimMaterials.f_265937_, 0.6F);
        trimMaterials.put(TrimMaterials.f_266071_, 0.7F);
        trimMaterials.put(TrimMaterials.f_266027_, 0.8F);
        trimMaterials.put(TrimMaterials.f_265981_, 0.9F);
        trimMaterials.put(TrimMaterials.f_265872_, 1.0F);
    }

    @Override
    protected void registerModels() {

    }

    /**
     * The item/generated parent draws layer0 as a flat item. The texture is item/<id string> in
     * the mod namespace, so the id string "circuit" gives lightsabers:item/circuit.
     */
    private ItemModelBuilder simpleItem(RegistryObject<Item> item)
    {
        return withExistingParent(item.getId().m_135815_(),
                new ResourceLocation("item/generated"))
                .texture("layer0",
                        new ResourceLocation("lightsabers", "item/" + item.getId().m_135815_()));
    }

    /**
     * The model is named "lightsabers:" plus the block key string, and its parent is this mod's
     * block model of the same string. The item therefore shows the block's own model instead of a
     * flat texture.
     */
    public void evenSimplerBlockItem(RegistryObject<Block> block)
    {
        this.withExistingParent("lightsabers:" + ForgeRegistries.BLOCKS.getKey(block.get()).m_135815_(),
                modLoc("block/" + ForgeRegistries.BLOCKS.getKey(block.get()).m_135815_()));
    }

    /**
     * Matches simpleItem except for the item/handheld parent, which displays the texture held like
     * a tool.
     */
    private ItemModelBuilder handheldItem(RegistryObject<Item> item)
    {
        return withExistingParent(item.getId().m_135815_(),
                new ResourceLocation("item/handheld"))
                .texture("layer0",
                        new ResourceLocation("lightsabers", "item/" + item.getId().m_135815_()));
    }

    /**
     * Takes a block's registry object but still reads the texture from the item/ folder.
     */
    private ItemModelBuilder simpleBlockItem(RegistryObject<Block> item)
    {
        return withExistingParent(item.getId().m_135815_(),
                new ResourceLocation("item/generated"))
                .texture("layer0",
                        new ResourceLocation("lightsabers", "item/" + item.getId().m_135815_()));
    }

    /**
     * Differs from simpleBlockItem only in reading the texture from block/ rather than item/.
     */
    private ItemModelBuilder simpleBlockItemBlockTexture(RegistryObject<Block> item)
    {
        return withExistingParent(item.getId().m_135815_(),
                new ResourceLocation("item/generated"))
                .texture("layer0",
                        new ResourceLocation("lightsabers", "block/" + item.getId().m_135815_()));
    }
}
