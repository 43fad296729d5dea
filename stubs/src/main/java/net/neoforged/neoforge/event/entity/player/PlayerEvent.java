// Stand-in for NeoForge's PlayerEvent and the player events the mod listens to.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

public abstract class PlayerEvent extends LivingEvent {
    private final Player player;
    protected PlayerEvent(Player player) { super(player); this.player = player; }
    @Override public Player getEntity() { return player; }

    public static class PlayerLoggedInEvent extends PlayerEvent { public PlayerLoggedInEvent(Player p) { super(p); } }

    public static class PlayerRespawnEvent extends PlayerEvent {
        /**
         * endConquered dropped; NeoForge exposes isEndConquered.
         */
        public PlayerRespawnEvent(Player p, boolean endConquered) { super(p); }
    }

    public static class PlayerChangedDimensionEvent extends PlayerEvent {
        public PlayerChangedDimensionEvent(Player p, ResourceKey<Level> from, ResourceKey<Level> to) { super(p); }
    }

    public static class Clone extends PlayerEvent {
        /**
         * Original and wasDeath are dropped; NeoForge exposes getOriginal and isWasDeath.
         */
        public Clone(Player p, Player original, boolean wasDeath) { super(p); }
    }
}
