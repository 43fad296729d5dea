/*
 * Handles the client's request to cycle to the next force ability. The packet carries no data, and
 * the server does all the work. On the main thread, it advances a force user's current ability
 * through ForceAbilityRegistry.getNext and syncs the new state back through ForceSync. It then
 * shows the ability's icon and name on the action bar, with the colour set by the player's light
 * or dark force sensitivity effect. A non-force user gets no change.
 */
package ru.aldalin.lightsabers.network;

import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ru.aldalin.lightsabers.Config;
import ru.aldalin.lightsabers.force.ForceSync;
import ru.aldalin.lightsabers.force.ForceUserData;
import ru.aldalin.lightsabers.force.abilities.ForceAbilityRegistry;
import ru.aldalin.lightsabers.registers.AttachementsRegister;
import ru.aldalin.lightsabers.registers.EffectsRegister;

public record ChangeForcePacket() implements CustomPacketPayload {
    public static final Type<ChangeForcePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("lightsabers", "change_force"));

    /**
     * The encoder writes nothing and the decoder makes a new instance, because the payload is only
     * a signal.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ChangeForcePacket> STREAM_CODEC = StreamCodec.of(
            (buf, msg) -> {
            },
            buf -> new ChangeForcePacket());

    @Override
    public Type<ChangeForcePacket> type() {
        return TYPE;
    }

    /**
     * The light effect is checked first, so an entity with both effects gets blue; one with
     * neither gets grey.
     */
    private static ChatFormatting getColor(LivingEntity entity) {
        if (entity.hasEffect(EffectsRegister.FORCE_SENSITIVITY_LIGHT)) {
            return ChatFormatting.BLUE;
        }
        if (entity.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK)) {
            return ChatFormatting.RED;
        }
        return ChatFormatting.GRAY;
    }

    public static void handleData(final ChangeForcePacket message, final IPayloadContext context) {
        // Only packets sent from client to server are processed; any other direction is ignored.
        if (context.flow() != PacketFlow.SERVERBOUND) {
            return;
        }
        // Deferred to the server thread, because it changes the player's attachment data.
        context.enqueueWork(() -> {
            Player player = context.player();

            if (player instanceof ServerPlayer serverPlayer) {
                if (!ForceUserData.isForceUser(serverPlayer)) {
                    return;
                }

                ForceUserData data = serverPlayer.getData(AttachementsRegister.FORCE_DATA.get());
                // getNext works from the current ability, so each press moves one step along the
                // registry order.
                ResourceLocation nextAbility = ForceAbilityRegistry.getNext(data.getCurrentAbility());
                data.setCurrentAbility(nextAbility);
                // Sent right after the change so the client's displayed ability matches the
                // server.
                ForceSync.sendTo(serverPlayer, data);

                // The ability id's path makes two translation keys: "force.<path>" for the name
                // and "icon.<path>" for the icon.
                String path = nextAbility.getPath();
                Component forceText = Component.translatable("force." + path)
                        .withStyle(getColor(serverPlayer));

                Component fullText;
                // The textured mode renders the icon key in the lightsabers:force font; the other
                // mode shows the icon text in yellow on both sides of the name.
                if (Config.useTexturedIcons) {
                    Component forceIcon = Component.translatable("icon." + path)
                            .withStyle(style -> style.withFont(
                                    ResourceLocation.fromNamespaceAndPath("lightsabers", "force")));
                    fullText = Component.empty().append(forceIcon).append(" ").append(forceText);
                } else {
                    Component forceIcon = Component.translatable("icon." + path)
                            .withStyle(ChatFormatting.YELLOW);
                    fullText = Component.empty().append(forceIcon).append(" ").append(forceText).append(" ")
                            .append(forceIcon);
                }

                // The true flag puts the message on the action bar, not in chat.
                serverPlayer.displayClientMessage(Component.empty().append(fullText), true);
            }
        }).exceptionally(e -> {
            context.connection().disconnect(Component.literal(e.getMessage()));
            return null;
        });
    }
}
