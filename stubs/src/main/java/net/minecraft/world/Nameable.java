// Stand-in for the game's Nameable.
package net.minecraft.world;

import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;

public interface Nameable {
    Component getName();
    default Component getDisplayName() { return getName(); }
    @Nullable default Component getCustomName() { return null; }
}
