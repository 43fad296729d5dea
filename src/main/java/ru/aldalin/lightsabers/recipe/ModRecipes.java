/*
 * Declares the mod's recipe serializer as "lightsabers:ls_crafting". LS_CRAFT_SERIALIZER resolves
 * only after register(eventBus) attaches the deferred register to the bus.
 */
package ru.aldalin.lightsabers.recipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModRecipes {

    public  static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "lightsabers");

    /**
     * The supplier returns the static LightsabersRecipe.Serializer.INSTANCE rather than a new
     * object. The registry entry and that field are therefore the same serializer.
     */
    public static final RegistryObject<RecipeSerializer<LightsabersRecipe>> LS_CRAFT_SERIALIZER =
            SERIALIZERS.register("ls_crafting", () -> LightsabersRecipe.Serializer.INSTANCE);

    public static void register(IEventBus eventBus)
    {
        SERIALIZERS.register(eventBus);
    }
}
