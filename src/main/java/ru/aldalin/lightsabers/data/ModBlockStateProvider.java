/*
 * Generates blockstate and block-item model files for the "lightsabers" namespace.
 * registerStatesAndModels writes these for the forge only, pointing both at a model at
 * block/lightsabers_forge that must already exist in the resources. The private helpers read a
 * block's key from the Forge block registry or build other model setups.
 */
package ru.aldalin.lightsabers.data;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.model.generators.BlockStateProvider;
import net.minecraftforge.client.model.generators.ModelFile;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ru.aldalin.lightsabers.registers.BlockRegister;

public class ModBlockStateProvider extends BlockStateProvider {

    public ModBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        super(output, "lightsabers", exFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {
        // UncheckedModelFile skips the existing-file check, so generation does not fail if the
        // model is absent.
        simpleBlockWithItem(BlockRegister.LIGHTSABERS_FORGE.get(), new ModelFile.UncheckedModelFile(modLoc("block/lightsabers_forge")));
    }

    private String name(Block block) {
        return key(block).m_135815_();
    }
    /**
     * Looks up the block in the Forge block registry, so the block must be registered before this
     * runs.
     */
    private ResourceLocation key(Block block) {
        return ForgeRegistries.BLOCKS.getKey(block);
    }

    /**
     * Writes only the item model, using "lightsabers:block/" followed by the string taken from the
     * block's registry key.
     */
    private void blockItem(RegistryObject<Block> blockRegistryObject){
        simpleBlockItem(blockRegistryObject.get(), new ModelFile.UncheckedModelFile("lightsabers:block/"
                + ForgeRegistries.BLOCKS.getKey(blockRegistryObject.get()).m_135815_()));
    }
    /**
     * cubeAll builds a cube model with one texture on every face, and both the blockstate and the
     * item model use it.
     */
    private void blockWithItem(RegistryObject<Block> blockRegistryObject) {
        simpleBlockWithItem(blockRegistryObject.get(), cubeAll(blockRegistryObject.get()));
    }
}
