package ru.aldalin.lightsabers.blocks.recipe;

import net.minecraft.world.item.ItemStack;

/**
 * One forge recipe as JEI shows it: a circuit and a crystal make a saber.
 */
public class LightsabersForgeRecipes {
    private final ItemStack[] inputs;
    private final ItemStack output;

    public LightsabersForgeRecipes(ItemStack circuit, ItemStack crystal, ItemStack output) {
        this.inputs = new ItemStack[]{circuit, crystal};
        this.output = output;
    }

    public ItemStack getInput(int index) {
        return inputs[index];
    }

    public ItemStack getOutput() {
        return output;
    }
}
