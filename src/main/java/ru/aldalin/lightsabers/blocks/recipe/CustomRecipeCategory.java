/*
 * Describes to JEI how a forge recipe is drawn: a fixed background image, the forge block as the
 * tab icon, a translated title, and two input slots plus one output slot filled from each recipe.
 * JEIModPlugin builds one instance with JEI's gui helper and adds its recipes under the same
 * RECIPE_TYPE, which is what ties them to this layout.
 */
package ru.aldalin.lightsabers.blocks.recipe;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import ru.aldalin.lightsabers.registers.BlocksRegister;

public class CustomRecipeCategory implements IRecipeCategory<LightsabersForgeRecipes> {
    /**
     * Shared key: JEIModPlugin adds its recipe list and the forge screen's click area under this
     * same constant, so all three reach this category.
     */
    public static final RecipeType<LightsabersForgeRecipes> RECIPE_TYPE =
            RecipeType.create("lightsabers", "ls_crafting", LightsabersForgeRecipes.class);

    public static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lightsabers", "textures/screens/ls_forge_jei.png");

    private final IDrawable background;
    private final IDrawable icon;

    public CustomRecipeCategory(IGuiHelper guiHelper) {
        // Cuts a 230 by 134 pixel region from the texture's top-left corner; the slot positions in
        // setRecipe are measured inside this region.
        this.background = guiHelper.createDrawable(TEXTURE, 0, 0, 230, 134);
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(BlocksRegister.LIGHTSABERS_FORGE));
    }

    @Override
    public RecipeType<LightsabersForgeRecipes> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("block.lightsabers.lightsabers_forge");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, LightsabersForgeRecipes recipe, IFocusGroup focuses) {
        // Inputs are read by index 0 and 1 and placed 18 pixels apart (x 54 then 72, one slot
        // width) on the row at y 110, with the output further right at x 162.
        ItemStack input1 = recipe.getInput(0);
        ItemStack input2 = recipe.getInput(1);

        builder.addSlot(RecipeIngredientRole.INPUT, 54, 110).addItemStack(input1);
        builder.addSlot(RecipeIngredientRole.INPUT, 72, 110).addItemStack(input2);
        builder.addSlot(RecipeIngredientRole.OUTPUT, 162, 110).addItemStack(recipe.getOutput());
    }
}
