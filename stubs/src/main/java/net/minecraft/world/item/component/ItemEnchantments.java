// Stand-in for the game's ItemEnchantments component.
package net.minecraft.world.item.component;

import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
    public int getLevel(Holder<Enchantment> enchantment) {
        // Also matches by value; the game keys by holder alone.
        for (Map.Entry<Holder<Enchantment>, Integer> e : levels.entrySet())
            if (e.getKey().equals(enchantment) || e.getKey().value() == enchantment.value()) return e.getValue();
        return 0;
    }
}
