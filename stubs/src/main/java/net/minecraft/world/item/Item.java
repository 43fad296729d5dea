// Stand-in for the game's Item, with the NeoForge item extension methods the mod overrides.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbility;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    @Override public Item asItem() { return this; }
    public int getDefaultMaxStackSize() { return properties.maxStackSize; }
    public ItemAttributeModifiers getDefaultAttributeModifiers() { return properties.attributes; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {}
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {}
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {}
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) { return stack; }
    public float getDestroySpeed(ItemStack stack, BlockState state) { return 1.0F; }
    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) { return true; }
    public boolean isEnchantable(ItemStack stack) { return getDefaultMaxStackSize() == 1 && isDamageable(stack); }
    public int getEnchantmentValue() { return 0; }
    public boolean isFoil(ItemStack stack) { return stack.isEnchanted(); }
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }
    public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.NONE; }

    // NeoForge's item extension
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) { return false; }
    /**
     * supportsEnchantment above is always false here, where NeoForge's default asks the
     * enchantment whether it supports the stack; since this method delegates to it, it is always
     * false as well.
     */
    public boolean isPrimaryItemFor(ItemStack stack, Holder<Enchantment> enchantment) { return supportsEnchantment(stack, enchantment); }
    public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return false; }
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) { return false; }
    /**
     * Reads only the item's durability property and ignores the stack; in the game, components on
     * the stack decide.
     */
    public boolean isDamageable(ItemStack stack) { return properties.durability > 0; }

    /** Items print as their registry path, as the game's do. */
    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? getClass().getSimpleName() : id.getPath();
    }

    public interface TooltipContext {
        TooltipContext EMPTY = () -> null;
        @Nullable HolderLookup.Provider registries();
        static TooltipContext of(@Nullable Level level) { return level == null ? EMPTY : level::registryAccess; }
    }

    public static class Properties {
        int maxStackSize = 64;
        int durability;
        ItemAttributeModifiers attributes = ItemAttributeModifiers.EMPTY;

        public Properties stacksTo(int n) { maxStackSize = n; return this; }
        public Properties durability(int n) { durability = n; maxStackSize = 1; return this; }
        /**
         * Ignored here, so no rarity reaches the item; the game stores it as a component.
         */
        public Properties rarity(Rarity r) { return this; }
        /**
         * Also ignored; in the game this flag lets the item survive fire and lava.
         */
        public Properties fireResistant() { return this; }
        public Properties attributes(ItemAttributeModifiers a) { attributes = a; return this; }
    }
}
