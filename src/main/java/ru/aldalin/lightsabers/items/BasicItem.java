/*
 * Item that adds one translatable tooltip line, keyed by the name it was given, before the lines
 * the superclass adds.
 */
package ru.aldalin.lightsabers.items;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * A plain item with one tooltip line, tooltip.lightsabers.<name>.tooltip.
 */
public class BasicItem extends Item {
    private final String name;

    public BasicItem(Properties properties, String name) {
        super(properties);
        this.name = name;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // With name kyber_crystal, the key becomes tooltip.lightsabers.kyber_crystal.tooltip. An
        // untranslated key shows as the raw key.
        tooltip.add(Component.translatable("tooltip.lightsabers." + name + ".tooltip"));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
