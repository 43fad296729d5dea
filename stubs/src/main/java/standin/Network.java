// The stand-in's payload channel: each payload crosses through its StreamCodec at the moment it
// is sent, to the handler registered for that direction, with a context for the receiving side.
package standin;

import io.netty.buffer.Unpooled;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Delivers payloads in process rather than over a connection. Each payload is encoded and decoded
 * at once and handled on the sending thread. enqueueWork runs its task immediately and returns an
 * already finished future, where NeoForge schedules the work on the main thread.
 */
public final class Network {
    private record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}

    private static final Map<ResourceLocation, Entry<?>> TO_SERVER = new LinkedHashMap<>();
    private static final Map<ResourceLocation, Entry<?>> TO_CLIENT = new LinkedHashMap<>();

    private Network() {}
    public static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler, PacketFlow flow) {
        Map<ResourceLocation, Entry<?>> map = flow == PacketFlow.SERVERBOUND ? TO_SERVER : TO_CLIENT;
        if (map.put(type.id(), new Entry<>(codec, handler)) != null) throw new IllegalStateException("Payload registered twice: " + type.id());
    }

    public static Map<ResourceLocation, ?> serverbound() { return TO_SERVER; }
    public static Map<ResourceLocation, ?> clientbound() { return TO_CLIENT; }

    /** From the local client to its server player. */
    public static void toServer(CustomPacketPayload payload) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) throw new IllegalStateException("No client connection");
        ServerPlayer target = player.connection.server.player;
        deliver(TO_SERVER, payload, PacketFlow.SERVERBOUND, target, player.connection.getConnection());
    }

    /** From the server to a player's client; only the local player has one here. */
    public static void toClient(ServerPlayer player, CustomPacketPayload payload) {
        if (player.connection == null || player.connection.client == null) return;
        LocalPlayer target = Minecraft.getInstance().player;
        deliver(TO_CLIENT, payload, PacketFlow.CLIENTBOUND, target, player.connection.getConnection());
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Map<ResourceLocation, Entry<?>> map, CustomPacketPayload payload, PacketFlow flow,
            Player receiver, Connection connection) {
        Entry<T> entry = (Entry<T>) map.get(payload.type().id());
        if (entry == null) throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for " + flow);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), receiver.level().registryAccess());
        entry.codec().encode(buf, (T) payload);
        T decoded = entry.codec().decode(buf);
        if (buf.readableBytes() != 0) throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        entry.handler().handle(decoded, new IPayloadContext() {
            public PacketFlow flow() { return flow; }
            public Player player() { return receiver; }
            public Connection connection() { return connection; }
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                try {
                    task.run();
                    return CompletableFuture.completedFuture(null);
                } catch (Throwable t) {
                    return CompletableFuture.failedFuture(t);
                }
            }
        });
    }
}
