// Stand-in for NeoForge's ItemAbilities.
package net.neoforged.neoforge.common;

import java.util.Set;

public final class ItemAbilities {
    public static final ItemAbility SHIELD_BLOCK = new ItemAbility("shield_block");
    public static final Set<ItemAbility> DEFAULT_SHIELD_ACTIONS = Set.of(SHIELD_BLOCK);
    private ItemAbilities() {}
}
