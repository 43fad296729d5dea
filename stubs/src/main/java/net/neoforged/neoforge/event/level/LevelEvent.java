// Stand-in for NeoForge's LevelEvent: only spawn creation for a new world.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class LevelEvent extends Event {
    private final LevelAccessor level;
    protected LevelEvent(LevelAccessor level) { this.level = level; }
    public LevelAccessor getLevel() { return level; }

    /**
     * No spawn settings accessor here, unlike NeoForge's.
     */
    public static class CreateSpawnPosition extends LevelEvent implements ICancellableEvent {
        public CreateSpawnPosition(LevelAccessor level) { super(level); }
    }
}
