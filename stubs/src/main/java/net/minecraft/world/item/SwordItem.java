// Stand-in for the game's SwordItem.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;

/**
 * There is no canAttackBlock override, so creative players break blocks with it; the game's sword
 * forbids that.
 */
public class SwordItem extends Item {
    private final Tier tier;

    public SwordItem(Tier tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public static ItemAttributeModifiers createAttributes(Tier tier, int attackDamage, float attackSpeed) {
        Map<Holder<Attribute>, Double> map = new LinkedHashMap<>();
        map.put(Attributes.ATTACK_DAMAGE, (double) (attackDamage + tier.getAttackDamageBonus()));
        map.put(Attributes.ATTACK_SPEED, (double) attackSpeed);
        return new ItemAttributeModifiers(map);
    }

    @Override public int getEnchantmentValue() { return tier.getEnchantmentValue(); }
}
