/*
 * Defines a two-ingredient recipe of the "ls_crafting" type, matched against the first two slots
 * of a SimpleContainer. The nested Serializer builds it from JSON (an "output" object plus an
 * "ingredients" array) or from a network buffer, and writes it back in the same order it reads.
 * Type and Serializer are single shared instances, returned by m_6671_ and m_7707_.
 */
package ru.aldalin.lightsabers.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

public class LightsabersRecipe implements Recipe<SimpleContainer> {

  private final NonNullList<Ingredient> inputItems;
  private final ItemStack output;
  private final ResourceLocation id;

  public LightsabersRecipe(NonNullList<Ingredient> inputItems, ItemStack output, ResourceLocation id) {
    this.inputItems = inputItems;
    this.output = output;
    this.id = id;
  }

  @Override
  public boolean m_5818_(SimpleContainer pContainer, Level pLevel) {
    // No match is ever reported for a level where m_5776_() is true, whatever the slots hold.
    if (pLevel.m_5776_()) return false;
    // Slot 0 is tested against ingredient 0 and slot 1 against ingredient 1, so order matters. An
    // ingredient list shorter than two entries makes get(1) throw.
    return inputItems.get(0).test(pContainer.m_8020_(0)) && inputItems.get(1).test(pContainer.m_8020_(1));
  }

  @Override
  public NonNullList<Ingredient> m_7527_() {
    return inputItems;
  }

  @Override
  public ItemStack m_5874_(SimpleContainer pContainer, RegistryAccess pRegistryAccess) {
    return output.m_41777_();
  }

  @Override
  public boolean m_8004_(int pWidth, int pHeight) {
    // Accepts any grid size, including zero by zero.
    return true;
  }

  @Override
  public ItemStack m_8043_(RegistryAccess pRegistryAccess) {
    return output.m_41777_();
  }

  @Override
  public ResourceLocation m_6423_() {
    return id;
  }

  @Override
  public RecipeSerializer<?> m_7707_() {
    return Serializer.INSTANCE;
  }

  @Override
  public RecipeType<?> m_6671_() {
    return Type.INSTANCE;
  }

  public static class Type implements RecipeType<LightsabersRecipe> {
    public static final Type INSTANCE = new Type();
    public static final String ID = "ls_crafting";
  }

  public static class Serializer implements RecipeSerializer<LightsabersRecipe> {
    public static final Serializer INSTANCE = new Serializer();
    public static final ResourceLocation ID = new ResourceLocation("lightsabers", "ls_crafting");

    @Override
    public LightsabersRecipe m_6729_(ResourceLocation pRecipeId, JsonObject pSerializedRecipe) {
      ItemStack output = ShapedRecipe.m_151274_(GsonHelper.m_13930_(pSerializedRecipe, "output"));

      JsonArray ingredients = GsonHelper.m_13933_(pSerializedRecipe, "ingredients");
      // The list is fixed at two entries. Array elements past index 1 are ignored, and an array
      // with fewer than two elements makes ingredients.get(i) throw.
      NonNullList<Ingredient> inputs = NonNullList.m_122780_(2, Ingredient.f_43901_);

      for (int i = 0; i < inputs.size(); i++) {
        inputs.set(i, Ingredient.m_43917_(ingredients.get(i)));
      }

      return new LightsabersRecipe(inputs, output, pRecipeId);
    }

    @Override
    public @Nullable LightsabersRecipe m_8005_(ResourceLocation pRecipeId, FriendlyByteBuf pBuffer) {
      // Unlike the JSON path, the count comes from the buffer, where m_6178_ writes it first.
      // Reads must follow the same order: count, then ingredients, then the output stack.
      NonNullList<Ingredient> inputs = NonNullList.m_122780_(pBuffer.readInt(), Ingredient.f_43901_);

      for (int i = 0; i < inputs.size(); i++) {
        inputs.set(i, Ingredient.m_43940_(pBuffer));
      }

      ItemStack output = pBuffer.m_130267_();

      return new LightsabersRecipe(inputs, output, pRecipeId);
    }

    @Override
    public void m_6178_(FriendlyByteBuf pBuffer, LightsabersRecipe pRecipe) {
      pBuffer.writeInt(pRecipe.inputItems.size());

      for (Ingredient i : pRecipe.m_7527_()) {
        i.m_43923_(pBuffer);
      }

      // m_8043_ does not use its argument here, so null is passed.
      pBuffer.writeItemStack(pRecipe.m_8043_(null), false);
    }
  }
}
