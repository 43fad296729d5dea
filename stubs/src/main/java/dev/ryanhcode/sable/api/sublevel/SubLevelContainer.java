// Stand-in for Sable's SubLevelContainer: the sub-levels of one level.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.sublevel.SubLevel;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class SubLevelContainer {
    private static final Map<Level, SubLevelContainer> CONTAINERS = new WeakHashMap<>();
    protected final Map<UUID, SubLevel> subLevels = new LinkedHashMap<>();

    @Nullable public static SubLevelContainer getContainer(Level level) { return CONTAINERS.get(level); }
    @Nullable public static ServerSubLevelContainer getContainer(ServerLevel level) { return (ServerSubLevelContainer) CONTAINERS.get(level); }
    /** Sable's part: gives a level its container when the level loads. */
    public static void attach(Level level, SubLevelContainer container) { CONTAINERS.put(level, container); }

    @Nullable public SubLevel getSubLevel(UUID id) { return subLevels.get(id); }
    public Collection<SubLevel> getAllSubLevels() { return subLevels.values(); }
    public void removeSubLevel(UUID id) { subLevels.remove(id); }
}
