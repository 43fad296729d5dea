/*
 * Asks the server to start or stop the player's currently selected Force ability, and sends the
 * updated Force data back when anything changed. The boolean travels as a single byte. On the main
 * thread the handler reads the player's FORCE_DATA attachment, looks the ability up by its current
 * id, and calls ForceAbilityUtils to activate or deactivate it.
 */
package ru.aldalin.lightsabers.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ru.aldalin.lightsabers.force.ForceAbilityUtils;
import ru.aldalin.lightsabers.force.ForceSync;
import ru.aldalin.lightsabers.force.ForceUserData;
import ru.aldalin.lightsabers.force.abilities.ForceAbility;
import ru.aldalin.lightsabers.force.abilities.ForceAbilityRegistry;
import ru.aldalin.lightsabers.registers.AttachementsRegister;

/**
 * Sent when the client starts or stops using the selected Force ability. pressed true asks to
 * activate it, and false asks to deactivate it.
 */
public record UseForcePacket(boolean pressed) implements CustomPacketPayload {

    public static final Type<UseForcePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("lightsabers", "use_force"));

    public static final StreamCodec<RegistryFriendlyByteBuf, UseForcePacket> STREAM_CODEC = StreamCodec.of(
            (buf, msg) -> buf.writeBoolean(msg.pressed),
            buf -> new UseForcePacket(buf.readBoolean())
    );

    @Override
    public Type<UseForcePacket> type() {
        return TYPE;
    }

    public static void handleData(final UseForcePacket message, final IPayloadContext context) {
        // Only client-to-server copies are acted on.
        if (context.flow() != PacketFlow.SERVERBOUND) return;

        context.enqueueWork(() -> {
                    Player player = context.player();
                    if (player instanceof ServerPlayer serverPlayer) {
                        ForceUserData data = serverPlayer.getData(AttachementsRegister.FORCE_DATA.get());
                        // A current id with no registry entry gives null, and the request is then
                        // ignored.
                        ForceAbility ability = ForceAbilityRegistry.get(data.getCurrentAbility());

                        if (ability != null) {
                            boolean changed = message.pressed
                                    ? ForceAbilityUtils.tryActivate(serverPlayer, data, ability)
                                    : ForceAbilityUtils.tryDeactivate(serverPlayer, data, ability);

                            // Data is synced only when the try call reports a change, so presses
                            // that change nothing send nothing back.
                            if (changed) {
                                ForceSync.sendTo(serverPlayer, data);
                            }
                        }
                    }
                }
        ).exceptionally(e -> {
            context.connection().disconnect(Component.literal(e.getMessage()));
            return null;
        });
    }
}
