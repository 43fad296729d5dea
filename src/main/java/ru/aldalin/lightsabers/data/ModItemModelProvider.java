/*
 * Generates item model files for the "lightsabers" namespace. registerModels is empty, so this
 * provider writes no models of its own. The helpers build models from a registry object's id:
 * simpleItem, handheldItem and simpleBlockItem set a vanilla parent and a layer0 texture under
 * item/, simpleBlockItemBlockTexture takes its texture from block/, and evenSimplerBlockItem makes
 * the block's own model the parent. A static ordered map pairs trim materials with float values.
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

public class ModItemModelProvider extends ItemModelProvider {

    /**
     * LinkedHashMap keeps insertion order, so iteration yields values from 0.1 up to 1.0 in steps
     * of 0.1. The map is static, so every instance shares it.
     */
    private static LinkedHashMap<ResourceKey<TrimMaterial>, Float> trimMaterials = new LinkedHashMap<>();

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

    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "lightsabers", existingFileHelper);
    }

    @Override
    protected void registerModels() {
    }

    /**
     * The parent item/generated gives a flat item, and layer0 is lightsabers:item/ followed by the
     * string from the item's id.
     */
    private ItemModelBuilder simpleItem(RegistryObject<Item> item){
        return withExistingParent(item.getId().m_135815_(), new ResourceLocation("item/generated"))
                .texture("layer0", new ResourceLocation("lightsabers", "item/" + item.getId().m_135815_()));
    }

    /**
     * Only a parent is set, the block model modLoc("block/...") built from the same key string, so
     * the item shows the block's model with no texture of its own.
     */
    public void evenSimplerBlockItem(RegistryObject<Block> block) {
        this.withExistingParent("lightsabers:" + ForgeRegistries.BLOCKS.getKey(block.get()).m_135815_(),
                modLoc("block/" + ForgeRegistries.BLOCKS.getKey(block.get()).m_135815_()));
    }

    /**
     * Matches simpleItem except for the item/handheld parent, which makes the item render held
     * like a tool.
     */
    private ItemModelBuilder handheldItem(RegistryObject<Item> item){
        return withExistingParent(item.getId().m_135815_(), new ResourceLocation("item/handheld"))
                .texture("layer0", new ResourceLocation("lightsabers","item/" + item.getId().m_135815_()));
    }

    /**
     * Works like simpleItem but takes a block's registry object, so the block item still uses a
     * texture from the item/ folder.
     */
    private ItemModelBuilder simpleBlockItem(RegistryObject<Block> item){
        return withExistingParent(item.getId().m_135815_(), new ResourceLocation("item/generated"))
                .texture("layer0", new ResourceLocation("lightsabers","item/" + item.getId().m_135815_()));
    }

    /**
     * Differs from simpleBlockItem only in taking layer0 from the block/ folder.
     */
    private ItemModelBuilder simpleBlockItemBlockTexture(RegistryObject<Block> item){
        return withExistingParent(item.getId().m_135815_(), new ResourceLocation("item/generated"))
                .texture("layer0", new ResourceLocation("lightsabers","block/" + item.getId().m_135815_()));
    }
}
