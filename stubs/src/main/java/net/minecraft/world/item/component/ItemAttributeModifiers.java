// Stand-in for the game's ItemAttributeModifiers: main-hand additions to attributes.
package net.minecraft.world.item.component;

import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

/**
 * Flat amounts only; the game's entries also carry a slot and an operation.
 */
public record ItemAttributeModifiers(Map<Holder<Attribute>, Double> mainHand) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(Map.of());

    public double get(Holder<Attribute> attribute) {
        for (Map.Entry<Holder<Attribute>, Double> e : mainHand.entrySet()) if (e.getKey().value() == attribute.value()) return e.getValue();
        return 0;
    }
}
