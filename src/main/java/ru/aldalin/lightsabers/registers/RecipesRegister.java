/*
 * Registers the single LightsabersRecipe serializer as "ls_crafting" in the "lightsabers"
 * namespace, matching LightsabersRecipe.Serializer.ID. register must be passed the event bus for
 * it to take effect.
 */
package ru.aldalin.lightsabers.registers;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ru.aldalin.lightsabers.recipe.LightsabersRecipe;

public class RecipesRegister {
  public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
          DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "lightsabers");

  public static final RegistryObject<RecipeSerializer<LightsabersRecipe>> LS_CRAFT_SERIALIZER =
          SERIALIZERS.register("ls_crafting", () -> LightsabersRecipe.Serializer.INSTANCE);

  public static void register(IEventBus eventBus) {
    SERIALIZERS.register(eventBus);
  }
}
