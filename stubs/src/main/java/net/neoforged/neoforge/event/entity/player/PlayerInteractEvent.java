// Stand-in for NeoForge's PlayerInteractEvent: only the left click in the air.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class PlayerInteractEvent extends PlayerEvent {
    /**
     * Hand dropped; NeoForge exposes getHand.
     */
    protected PlayerInteractEvent(Player player, InteractionHand hand) { super(player); }
    public Level getLevel() { return getEntity().level(); }

    public static class LeftClickEmpty extends PlayerInteractEvent {
        public LeftClickEmpty(Player player) { super(player, InteractionHand.MAIN_HAND); }
    }
}
