/*
 * Builds a banner item stack whose NBT carries six fixed pattern layers in a chosen accent colour.
 * createJediBanner assembles the layer list from makeLayer entries and attaches it under
 * "BlockEntityTag".
 */
package ru.aldalin.lightsabers.recipe;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class BannerUtils {

    public static ItemStack createJediBanner(DyeColor accent) {
        // Only a RED accent gives a red base. Every other accent, for example GREEN, falls back to
        // BLUE and so to item f_42671_.
        DyeColor base = accent == DyeColor.RED ? DyeColor.RED : DyeColor.BLUE;
        ItemStack stack = new ItemStack(base == DyeColor.RED ? Items.f_42727_ : Items.f_42671_);

        CompoundTag tag = new CompoundTag();
        ListTag patterns = new ListTag();
        // The list keeps insertion order, so reordering these adds changes which layer sits above
        // which.
        patterns.add(makeLayer("ss", DyeColor.WHITE));
        patterns.add(makeLayer("ls", accent));
        patterns.add(makeLayer("rs", accent));
        patterns.add(makeLayer("cbo", DyeColor.WHITE));
        patterns.add(makeLayer("bs", DyeColor.WHITE));
        patterns.add(makeLayer("flo", accent));

        CompoundTag bet = new CompoundTag();
        bet.m_128365_("Patterns", patterns);
        tag.m_128365_("BlockEntityTag", bet);
        stack.m_41751_(tag);
        return stack;
    }

    private static CompoundTag makeLayer(String patternId, DyeColor color) {
        CompoundTag layer = new CompoundTag();
        layer.m_128405_("Color", color.m_41060_());
        layer.m_128359_("Pattern", patternId);
        return layer;
    }
}
