/*
 * Sends the server's view of a player's force HUD to the client: the currently selected ability,
 * which may be null, and the current and maximum cooldown in ticks. The codec writes the ability
 * as an optional and then two variable-length ints. The client handler drops packets from the
 * wrong direction and passes the three values to ClientForceState on the main thread.
 */
package ru.aldalin.lightsabers.network;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ru.aldalin.lightsabers.force.ClientForceState;

public record ForceHudSyncPacket(@Nullable ResourceLocation currentAbility, int cooldownTicks, int maxCooldownTicks) implements CustomPacketPayload {
    public static final Type<ForceHudSyncPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("lightsabers", "force_hud_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ForceHudSyncPacket> STREAM_CODEC = StreamCodec.of(
            (buf, msg) -> {
                // A null ability becomes an empty optional, written as a presence flag without an
                // id; decode maps an empty optional back to null.
                ByteBufCodecs.optional(ResourceLocation.STREAM_CODEC)
                        .encode(buf, Optional.ofNullable(msg.currentAbility));
                // Varints keep small counts short: a cooldown of 20 ticks takes one byte instead
                // of four.
                buf.writeVarInt(msg.cooldownTicks);
                buf.writeVarInt(msg.maxCooldownTicks);
            },
            buf -> new ForceHudSyncPacket(
                    ByteBufCodecs.optional(ResourceLocation.STREAM_CODEC).decode(buf).orElse(null),
                    buf.readVarInt(),
                    buf.readVarInt()));

    @Override
    public Type<ForceHudSyncPacket> type() {
        return TYPE;
    }

    public static void handleData(final ForceHudSyncPacket message, final IPayloadContext context) {
        // Only server-to-client packets reach ClientForceState.
        if (context.flow() != PacketFlow.CLIENTBOUND) {
            return;
        }
        context.enqueueWork(() -> ClientForceState.update(message.currentAbility(), message.cooldownTicks(),
                message.maxCooldownTicks()));
    }
}
