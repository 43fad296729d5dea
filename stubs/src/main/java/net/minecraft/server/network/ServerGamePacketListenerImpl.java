// Stand-in for the game's ServerGamePacketListenerImpl: the server end of a player's connection.
package net.minecraft.server.network;

import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import standin.Network;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    private final Connection connection;
    /** The client at the other end, when this player is the local one. */
    @Nullable public ClientPacketListener client;

    public ServerGamePacketListenerImpl(Connection connection, ServerPlayer player) {
        this.connection = connection;
        this.player = player;
    }

    public Connection getConnection() { return connection; }
    public void send(CustomPacketPayload payload) { Network.toClient(player, payload); }
    public void send(Packet<ClientGamePacketListener> packet) { if (client != null) packet.handle(client); }
}
