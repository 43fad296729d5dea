/*
 * Toggles the lightsabers in both of the sending player's hands between active and inactive on the
 * server. The packet carries no data. For each held AbstractSaber, handleData reads its state,
 * blade type and model type from its custom model data string, plays the activation or
 * deactivation sound, writes back a value rebuilt with the opposite state, and pushes the
 * inventory change to the client. Each hand flips from its own current state, so an active main
 * hand and an inactive off hand swap to inactive main and active off.
 */
package ru.aldalin.lightsabers.network;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ru.aldalin.lightsabers.items.lightsabers.AbstractSaber;
import ru.aldalin.lightsabers.items.lightsabers.tools.SaberHelper;

public record TumblerLightsabersPacket() implements CustomPacketPayload {

    /**
     * Shared helper; in this file it only supplies the STATE_ACTIVE and STATE_INACTIVE values that
     * are compared against and written into the custom model data.
     */
    private static final SaberHelper HELPER = new SaberHelper();

    public static final Type<TumblerLightsabersPacket> TYPE = new Type<TumblerLightsabersPacket>(ResourceLocation.fromNamespaceAndPath("lightsabers", "tumbler_lightsabers"));
    /**
     * The payload has no fields, so the encoder writes nothing and the decoder reads nothing; the
     * packet type alone is the request.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TumblerLightsabersPacket> STREAM_CODEC = StreamCodec.of(
            (RegistryFriendlyByteBuf buf, TumblerLightsabersPacket msg) -> {
            },
            (RegistryFriendlyByteBuf buf) -> new TumblerLightsabersPacket());

    @Override
    public Type<TumblerLightsabersPacket> type() {
        return TYPE;
    }

    public static void handleData(final TumblerLightsabersPacket message, final IPayloadContext context) {
        if (context.flow() != PacketFlow.SERVERBOUND) {
            return;
        }
        // Runs on the main server thread because it changes inventory stacks and plays sounds in
        // the level.
        context.enqueueWork(() -> {

                    Player player = context.player();
                    // Any player object that is not a ServerPlayer leaves both hands unchanged.
                    if (player instanceof ServerPlayer serverPlayer) {
                        ItemStack mainstack = player.getItemInHand(InteractionHand.MAIN_HAND);
                        ItemStack offstack = player.getItemInHand(InteractionHand.OFF_HAND);
                        Item mainItem = mainstack.getItem();
                        if (mainItem instanceof AbstractSaber mainLightsaber) {
                            // Called before getCmdString so the reads below see any defaults it
                            // applies to the stack.
                            mainLightsaber.setDefaultValues(mainstack);
                            String cmd = mainLightsaber.getCmdString(mainstack);
                            int state = mainLightsaber.getState(cmd);
                            int blade_type = mainLightsaber.getBladeType(cmd);
                            int model_type = mainLightsaber.getModelType(cmd);
                            // Any state other than STATE_INACTIVE is treated as on and switched
                            // off, so an unexpected state value also ends up inactive.
                            if (state == HELPER.STATE_INACTIVE) {
                                // A null player argument excludes no one, so the sender hears the
                                // sound too, at their own position with the saber's volume and
                                // normal pitch.
                                serverPlayer.level().playSound(null, serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(), mainLightsaber.getActivationSound(), SoundSource.PLAYERS, mainLightsaber.getVolume(), 1.0f);
                                // Only the state part changes; the blade_type and model_type
                                // decoded above go back into buildCmd unchanged.
                                mainstack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(mainLightsaber.buildCmd(HELPER.STATE_ACTIVE, blade_type, model_type)));
                            } else {
                                serverPlayer.level().playSound(null, serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(), mainLightsaber.getDeactivationSound(), SoundSource.PLAYERS, mainLightsaber.getVolume(), 1.0f);
                                mainstack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(mainLightsaber.buildCmd(HELPER.STATE_INACTIVE, blade_type, model_type)));
                            }
                            if (!serverPlayer.level().isClientSide) {
                                // Puts the changed stack back into the hand, and broadcastChanges
                                // sends the inventory menu's slot update to the client.
                                player.setItemInHand(InteractionHand.MAIN_HAND, mainstack);
                                player.inventoryMenu.broadcastChanges();
                            }
                        }
                        // The off hand goes through the same steps separately from the main hand,
                        // so a saber held in only one hand toggles just that one.
                        Item offItem = offstack.getItem();
                        if (offItem instanceof AbstractSaber offLightsaber) {
                            offLightsaber.setDefaultValues(offstack);
                            String cmd = offLightsaber.getCmdString(offstack);
                            int state = offLightsaber.getState(cmd);
                            int blade_type = offLightsaber.getBladeType(cmd);
                            int model_type = offLightsaber.getModelType(cmd);
                            if (state == HELPER.STATE_INACTIVE) {
                                serverPlayer.level().playSound(null, serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(), offLightsaber.getActivationSound(), SoundSource.PLAYERS, offLightsaber.getVolume(), 1.0f);
                                offstack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(offLightsaber.buildCmd(HELPER.STATE_ACTIVE, blade_type, model_type)));
                            } else {
                                serverPlayer.level().playSound(null, serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(), offLightsaber.getDeactivationSound(), SoundSource.PLAYERS, offLightsaber.getVolume(), 1.0f);
                                offstack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(offLightsaber.buildCmd(HELPER.STATE_INACTIVE, blade_type, model_type)));
                            }
                            if (!serverPlayer.level().isClientSide) {
                                player.setItemInHand(InteractionHand.OFF_HAND, offstack);
                                player.inventoryMenu.broadcastChanges();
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
