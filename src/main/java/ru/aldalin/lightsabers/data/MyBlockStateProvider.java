/*
 * Generates block-state and model JSON under the "lightsabers" namespace during Forge data
 * generation. The base provider calls registerStatesAndModels, which at present emits the forge
 * block's state and an item model backed by the same block model. The private helpers build model
 * locations from a block's registry key, so the block must be registered before they run.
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

import ru.aldalin.lightsabers.utils.BlockRegister;

public class MyBlockStateProvider extends BlockStateProvider {
    public MyBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        super(output, "lightsabers", exFileHelper);
    }

    /**
     * The model is referenced through UncheckedModelFile, so no existence check is made and
     * block/lightsabers_forge must be supplied as a resource rather than generated here.
     */
    @Override
    protected void registerStatesAndModels() {
        // lightsaber forge
        simpleBlockWithItem(BlockRegister.LIGHTSABERS_FORGE.get(),
                new ModelFile.UncheckedModelFile(modLoc("block/lightsabers_forge")));
    }

    private String name(Block block)
    {
        return key(block).m_135815_();
    }

    private ResourceLocation key (Block block)
    {
        return ForgeRegistries.BLOCKS.getKey(block);
    }

    private void blockItem(RegistryObject<Block> blockRegistryObject)
    {
        // The model location is "lightsabers:block/" followed by the string m_135815_ returns for
        // the block's registry key. It is left unchecked, like the forge model above.
        simpleBlockItem(blockRegistryObject.get(),
                new ModelFile.UncheckedModelFile("lightsabers:block/"
                        + ForgeRegistries.BLOCKS.getKey(blockRegistryObject.get()).m_135815_()));
    }

    private void blockWithItem(RegistryObject<Block> blockRegistryObject)
    {
        // cubeAll generates a model that puts one texture, named after the block, on every face.
        simpleBlockWithItem(blockRegistryObject.get(), cubeAll(blockRegistryObject.get()));
    }
}
