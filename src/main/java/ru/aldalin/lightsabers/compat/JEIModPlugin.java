/*
 * Connects the mod to JEI: JEI finds this class through the @JeiPlugin annotation and calls its
 * register hooks while it loads. registerCategories adds one CustomRecipeCategory, registerRecipes
 * fills a list of LightsabersForgeRecipes and files it under CustomRecipeCategory.RECIPE_TYPE, and
 * registerGuiHandlers makes a spot on LightsabersForgeScreen open that category. The shared
 * RECIPE_TYPE is the only link between the three, so a recipe or click area given another type
 * would not reach this category. Most other overrides only pass to the interface default.
 */
package ru.aldalin.lightsabers.compat;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IPlatformFluidHelper;
import mezz.jei.api.registration.IAdvancedRegistration;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IIngredientAliasRegistration;
import mezz.jei.api.registration.IModInfoRegistration;
import mezz.jei.api.registration.IModIngredientRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.api.registration.IRuntimeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;
import mezz.jei.api.registration.IVanillaCategoryExtensionRegistration;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.api.runtime.config.IJeiConfigManager;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import ru.aldalin.lightsabers.blocks.gui.LightsabersForgeScreen;
import ru.aldalin.lightsabers.blocks.recipe.CustomRecipeCategory;
import ru.aldalin.lightsabers.blocks.recipe.LightsabersForgeRecipes;
import ru.aldalin.lightsabers.registers.ItemsRegister;

/**
 * JEI creates this class itself when it finds the annotation, using the implicit public
 * no-argument constructor; the class has no fields, so every hook works only from its arguments.
 */
@JeiPlugin
public class JEIModPlugin implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        return null;
    }

    /**
     * This hook and most like it below only call the IModPlugin default, so behavior is the same
     * as if they were not overridden; subtype, ingredient or alias handling would be added inside
     * them.
     */
    @Override
    public void registerItemSubtypes(ISubtypeRegistration registration) {
        IModPlugin.super.registerItemSubtypes(registration);
    }

    @Override
    public <T> void registerFluidSubtypes(ISubtypeRegistration registration, IPlatformFluidHelper<T> platformFluidHelper) {
        IModPlugin.super.registerFluidSubtypes(registration, platformFluidHelper);
    }

    @Override
    public void registerIngredients(IModIngredientRegistration registration) {
        IModPlugin.super.registerIngredients(registration);
    }

    @Override
    public void registerIngredientAliases(IIngredientAliasRegistration registration) {
        IModPlugin.super.registerIngredientAliases(registration);
    }

    @Override
    public void registerModInfo(IModInfoRegistration modAliasRegistration) {
        IModPlugin.super.registerModInfo(modAliasRegistration);
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IModPlugin.super.registerCategories(registration);
        // The gui helper is only reachable through the registration JEI passes in, and
        // CustomRecipeCategory needs it in its constructor to build its background and icon
        // drawables.
        IGuiHelper guiHelper = registration.getJeiHelpers().getGuiHelper();
        // JEI calls registerCategories before registerRecipes, so RECIPE_TYPE already has a
        // category when recipes are added under it; recipes of a type with no registered category
        // would have nowhere to be shown.
        registration.addRecipeCategories(new CustomRecipeCategory(guiHelper));
    }

    @Override
    public void registerVanillaCategoryExtensions(IVanillaCategoryExtensionRegistration registration) {
        IModPlugin.super.registerVanillaCategoryExtensions(registration);
    }
    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        IModPlugin.super.registerRecipes(registration);
        // Each entry is (first input, second input, output), which setRecipe places in the slots
        // at x 54, x 72 and x 162. The list ends with 22 entries.
        List<LightsabersForgeRecipes> recipes = new ArrayList<>();
        // Each .get() resolves a registered item, and each new ItemStack made from an item holds a
        // count of one, so every slot shows a single item; stacks are created fresh per recipe, so
        // no two recipes share a stack object.
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_OBIWAN.get())));
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_LUKE.get())));
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_AHSOKA.get())));
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_ANAKIN.get())));
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_WINDU.get())));
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_VENTRESS.get())));
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_KYLO.get())));
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_SHOTO.get())));
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_GUARD.get())));
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_MAUL.get())));
        // This block repeats the ten outputs above in the same order with KYBER_CRYSTAL_CRACKED,
        // so each of those ten sabers shows two recipes in JEI, one per crystal.
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL_CRACKED.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_OBIWAN.get())));
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL_CRACKED.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_LUKE.get())));
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL_CRACKED.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_AHSOKA.get())));
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL_CRACKED.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_ANAKIN.get())));
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL_CRACKED.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_WINDU.get())));
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL_CRACKED.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_VENTRESS.get())));
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL_CRACKED.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_KYLO.get())));
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL_CRACKED.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_SHOTO.get())));
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL_CRACKED.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_GUARD.get())));
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL_CRACKED.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_MAUL.get())));


        // LIGHTSABER_INQUISITOR has only this cracked-crystal recipe, unlike the ten sabers above.
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL_CRACKED.get()),
                new ItemStack(ItemsRegister.LIGHTSABER_INQUISITOR.get())));
        // The only entry whose first input is CIRCUIT_BESKAR instead of CIRCUIT, paired with the
        // whole crystal.
        recipes.add(new LightsabersForgeRecipes(
                new ItemStack(ItemsRegister.CIRCUIT_BESKAR.get()),
                new ItemStack(ItemsRegister.KYBER_CRYSTAL.get()),
                new ItemStack(ItemsRegister.DARKSABER_VIZSLA.get())));

        // Hands the whole list to JEI in one call under RECIPE_TYPE; a new recipe must be appended
        // to the list before this call to be included.
        registration.addRecipes(CustomRecipeCategory.RECIPE_TYPE, recipes);
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        // Only the default runs, so this plugin adds no recipe transfer handler.
        IModPlugin.super.registerRecipeTransferHandlers(registration);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Only the default runs, so this plugin names no catalyst item for RECIPE_TYPE.
        IModPlugin.super.registerRecipeCatalysts(registration);
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        IModPlugin.super.registerGuiHandlers(registration);
        // Marks an 18 by 18 area with its top-left at (142, 109) in LightsabersForgeScreen,
        // measured from the screen's GUI corner; clicking it opens JEI on RECIPE_TYPE. These
        // coordinates belong to the screen, not to the JEI background, where the output slot sits
        // at (162, 110).
        registration.addRecipeClickArea(LightsabersForgeScreen.class, 142, 109, 18, 18, CustomRecipeCategory.RECIPE_TYPE);
    }

    @Override
    public void registerAdvanced(IAdvancedRegistration registration) {
        IModPlugin.super.registerAdvanced(registration);
    }

    @Override
    public void registerRuntime(IRuntimeRegistration registration) {
        IModPlugin.super.registerRuntime(registration);
    }

    /**
     * The runtime hooks pass straight to the defaults, and since no field keeps the runtime,
     * nothing in the plugin changes when the runtime becomes available or unavailable.
     */
    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        IModPlugin.super.onRuntimeAvailable(jeiRuntime);
    }

    @Override
    public void onRuntimeUnavailable() {
        IModPlugin.super.onRuntimeUnavailable();
    }

    @Override
    public void onConfigManagerAvailable(IJeiConfigManager configManager) {
        IModPlugin.super.onConfigManagerAvailable(configManager);
    }
}
