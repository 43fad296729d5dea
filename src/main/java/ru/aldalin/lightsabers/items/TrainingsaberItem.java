package ru.aldalin.lightsabers.items;

import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;

/**
 * The wooden training saber: a wooden sword.
 */
public class TrainingsaberItem extends SwordItem {
    public TrainingsaberItem(Properties properties) {
        super(Tiers.WOOD, properties);
    }
}
