/*
 * Shows lightsaber forge recipes in JEI as a category of its own: two input slots and one output
 * slot on a 230 by 134 background drawn from the forge texture. JEI builds the category with an
 * IGuiHelper, which supplies the background and an icon made from the forge block's item. It then
 * calls setRecipe once for each recipe, reading the first two ingredients and the result.
 */
package ru.aldalin.lightsabers.compat;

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

import ru.aldalin.lightsabers.recipe.LightsabersRecipe;
import ru.aldalin.lightsabers.registers.BlockRegister;

public class LightsaberCraftingCategory implements IRecipeCategory<LightsabersRecipe> {

    /**
     * Combined with LightsabersRecipe.class in LS_CRAFTING_TYPE, which getRecipeType returns, so
     * this key ties recipes to this category.
     */
    public static final ResourceLocation UID = new ResourceLocation("lightsabers", "ls_crafting");
    public static final ResourceLocation TEXTURE = new ResourceLocation("lightsabers", "textures/gui/ls_forge_jei.png");
    public static final RecipeType<LightsabersRecipe> LS_CRAFTING_TYPE = new RecipeType<>(UID, LightsabersRecipe.class);
    private final IDrawable background;
    private final IDrawable icon;

    public LightsaberCraftingCategory(IGuiHelper helper) {
        // Cuts the region from (0,0) that is 230 wide and 134 tall; the slot positions in
        // setRecipe are measured from its top-left corner.
        this.background = helper.createDrawable(TEXTURE, 0, 0, 230, 134);
        // The forge's registry object is read here, so it must already be registered when JEI
        // builds this category.
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(BlockRegister.LIGHTSABERS_FORGE.get()));
    }

    @Override
    public RecipeType<LightsabersRecipe> getRecipeType() {
        return LS_CRAFTING_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("block.lightsabers.lightsabers_forge");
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
    public void setRecipe(IRecipeLayoutBuilder builder, LightsabersRecipe recipe, IFocusGroup focuses) {
        // Needs at least two ingredients: with fewer, get(1) fails. The two inputs sit at x 54 and
        // 72, 18 pixels apart on row 110.
        builder.addSlot(RecipeIngredientRole.INPUT, 54, 110).addIngredients(recipe.m_7527_().get(0));
        builder.addSlot(RecipeIngredientRole.INPUT, 72, 110).addIngredients(recipe.m_7527_().get(1));
        // Placed on the same row as the inputs, at x 162.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 162, 110).addItemStack(recipe.m_8043_(null));
    }
}
