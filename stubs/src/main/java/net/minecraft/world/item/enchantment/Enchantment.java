// Stand-in for the game's Enchantment: data-driven, here only a name.
package net.minecraft.world.item.enchantment;

public record Enchantment(String name) {}
