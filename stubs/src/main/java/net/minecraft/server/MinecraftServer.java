// Stand-in for the game's MinecraftServer: its levels, players, commands, and the server tick.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraft.world.level.storage.WorldData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final PrimaryLevelData worldData;
    private final Commands commands = new Commands();
    private int tickCount;

    /**
     * The registry access argument is ignored, and this server keeps none of its own.
     */
    public MinecraftServer(PrimaryLevelData worldData, RegistryAccess registryAccess) {
        this.worldData = worldData;
    }

    public void addLevel(ServerLevel level) { levels.put(level.dimension(), level); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    @Nullable public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public PlayerList getPlayerList() { return playerList; }
    public WorldData getWorldData() { return worldData; }
    public Commands getCommands() { return commands; }
    public int getTickCount() { return tickCount; }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null, 4); }

    public void tickServer() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerLevel level : levels.values()) level.tick();
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
