// The stand-in for JEI's runtime, the host of @JeiPlugin classes: finds the mod's plugins and
// calls them in JEI's order, keeping what they register. Nothing is drawn. Not part of any real API.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class Jei {
    /** A drawable: a texture region, or an ingredient drawn as an icon. */
    public record Drawable(ResourceLocation texture, Object ingredient, int getWidth, int getHeight) implements IDrawable {}

    public record ClickArea(Class<?> screen, int x, int y, int width, int height, List<RecipeType<?>> types) {}

    public record Slot(RecipeIngredientRole role, int x, int y, List<ItemStack> stacks) implements IRecipeSlotBuilder {
        public IRecipeSlotBuilder addItemStack(ItemStack stack) { stacks.add(stack); return this; }
    }

    public static final List<IModPlugin> PLUGINS = new ArrayList<>();
    public static final Map<RecipeType<?>, IRecipeCategory<?>> CATEGORIES = new LinkedHashMap<>();
    public static final Map<RecipeType<?>, List<Object>> RECIPES = new LinkedHashMap<>();
    public static final List<ClickArea> CLICK_AREAS = new ArrayList<>();

    private static final IGuiHelper GUI_HELPER = new IGuiHelper() {
        // Ignores u and v, keeping only the texture and size, so two regions of one texture with
        // the same size are equal records.
        public IDrawable createDrawable(ResourceLocation texture, int u, int v, int width, int height) { return new Drawable(texture, null, width, height); }
        public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) { return new Drawable(null, ingredient, 16, 16); }
    };

    private Jei() {}
    /** What JEI does when a world is joined: every plugin, every registration step, in order. */
    public static void load(Host host) {
        PLUGINS.clear();
        CATEGORIES.clear();
        RECIPES.clear();
        CLICK_AREAS.clear();
        for (Class<?> c : host.classesAnnotatedWith(JeiPlugin.class)) {
            try {
                PLUGINS.add((IModPlugin) c.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create JEI plugin " + c, e);
            }
        }
        IJeiHelpers helpers = () -> GUI_HELPER;
        IRecipeCategoryRegistration categories = new IRecipeCategoryRegistration() {
            public void addRecipeCategories(IRecipeCategory<?>... list) { for (IRecipeCategory<?> c : list) CATEGORIES.put(c.getRecipeType(), c); }
            public IJeiHelpers getJeiHelpers() { return helpers; }
        };
        IRecipeRegistration recipes = new IRecipeRegistration() {
            public <T> void addRecipes(RecipeType<T> type, List<T> list) {
                if (!CATEGORIES.containsKey(type)) throw new IllegalStateException("No recipe category registered for " + type.getUid());
                RECIPES.computeIfAbsent(type, t -> new ArrayList<>()).addAll(list);
            }
        };
        IGuiHandlerRegistration gui = new IGuiHandlerRegistration() {
            public <T extends net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?>> void addRecipeClickArea(Class<? extends T> screen,
                    int x, int y, int w, int h, RecipeType<?>... types) {
                CLICK_AREAS.add(new ClickArea(screen, x, y, w, h, List.of(types)));
            }
        };
        for (IModPlugin p : PLUGINS) {
            // Every step other than categories, recipes and GUI handlers gets null where JEI
            // passes a registration object, so a plugin that uses one of those arguments throws
            // NullPointerException here.
            p.registerItemSubtypes(null);
            p.registerIngredients(null);
            p.registerCategories(categories);
            p.registerVanillaCategoryExtensions(null);
            p.registerRecipes(recipes);
            p.registerRecipeTransferHandlers(null);
            p.registerRecipeCatalysts(null);
            p.registerGuiHandlers(gui);
            p.registerAdvanced(null);
            p.registerRuntime(null);
            p.onRuntimeAvailable(null);
        }
    }

    /** Lays one recipe out as JEI shows it. */
    @SuppressWarnings("unchecked")
    public static <T> List<Slot> layout(IRecipeCategory<T> category, Object recipe) {
        List<Slot> slots = new ArrayList<>();
        IRecipeLayoutBuilder builder = (role, x, y) -> {
            Slot s = new Slot(role, x, y, new ArrayList<>());
            slots.add(s);
            return s;
        };
        category.setRecipe(builder, (T) recipe, IFocusGroup.EMPTY);
        return slots;
    }
}
