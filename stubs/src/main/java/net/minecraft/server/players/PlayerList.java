// Stand-in for the game's PlayerList: joining and respawning players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        ServerLevel level = player.serverLevel();
        BlockPos spawn = level.getSharedSpawnPos();
        player.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
        level.addNewPlayer(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** A new player object at the spawn, keeping the id, the UUID and the attachments marked copyOnDeath. */
    public ServerPlayer respawn(ServerPlayer old, boolean keepAll) {
        // The player always respawns at the overworld's shared spawn, where the game uses a set
        // bed or anchor respawn point.
        ServerLevel level = server.overworld();
        players.remove(old);
        old.serverLevel().removePlayerImmediately(old);
        ServerPlayer player = new ServerPlayer(server, level, old.getScoreboardName());
        player.setId(old.getId());
        player.setUUID(old.getUUID());
        player.connection = old.connection;
        player.connection.player = player;
        player.restoreFrom(old, keepAll);
        BlockPos spawn = level.getSharedSpawnPos();
        player.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
        players.add(player);
        if (level.tracker != null) level.tracker.respawned(old, player);
        level.addNewPlayer(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepAll));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepAll));
        return player;
    }
}
