/*
 * Pairs an int id with a usingForce flag, written as an int and then a boolean and decoded in the
 * same order. On receipt the handler does its lookup inside queued work and marks the packet
 * handled at once.
 */
package ru.aldalin.lightsabers.packets;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncForceUsePacket {
    /**
     * Fixed four-byte int; the handler does not compare it with the sender.
     */
    private final int playerId;
    private final boolean usingForce;

    /**
     * Both fields are final, so a message is fixed once it is built.
     */
    public SyncForceUsePacket(int playerId, boolean usingForce) {
        this.playerId = playerId;
        this.usingForce = usingForce;
    }

    public static void encode(SyncForceUsePacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.playerId);
        buf.writeBoolean(msg.usingForce);
    }

    public static SyncForceUsePacket decode(FriendlyByteBuf buf) {
        return new SyncForceUsePacket(buf.readInt(), buf.readBoolean());
    }

    public static void handle(SyncForceUsePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Looks up the sender by UUID; the result is not used
            ctx.get().getSender().level().getPlayerByUUID(ctx.get().getSender().getUUID());
        });
        ctx.get().setPacketHandled(true);
    }
}
