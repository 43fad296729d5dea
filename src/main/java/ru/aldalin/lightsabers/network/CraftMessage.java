/*
 * Carries a button press from the lightsaber forge screen to the server, with the chosen colour,
 * the hilt and the forge's block position. The handler runs server-bound packets on the main
 * thread. It then checks that the position is loaded, that it holds a LightsabersForgeEntity and
 * that the player can still use it. Button 0 applies colour and hilt and tries each craft; buttons
 * 1–4 step colour or hilt. The class registers itself during common setup rather than in
 * ModNetworking.
 */
package ru.aldalin.lightsabers.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ru.aldalin.lightsabers.DanLightsabers;
import ru.aldalin.lightsabers.blocks.blockEntities.LightsabersForgeEntity;

/**
 * Subscribed on the mod event bus so that registerMessage receives FMLCommonSetupEvent.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record CraftMessage(int buttonID, int color, int hilt, int x, int y, int z) implements CustomPacketPayload {

    public static final Type<CraftMessage> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("lightsabers", "forgeui_buttons"));

    /**
     * The six ints are written and read in the same order, so any new field must go at matching
     * positions in both lambdas.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CraftMessage> STREAM_CODEC = StreamCodec.of(
            (buffer, message) -> {
                buffer.writeInt(message.buttonID);
                buffer.writeInt(message.color);
                buffer.writeInt(message.hilt);
                buffer.writeInt(message.x);
                buffer.writeInt(message.y);
                buffer.writeInt(message.z);
            },
            buffer -> new CraftMessage(
                    buffer.readInt(),
                    buffer.readInt(),
                    buffer.readInt(),
                    buffer.readInt(),
                    buffer.readInt(),
                    buffer.readInt()));

    @Override
    public Type<CraftMessage> type() {
        return TYPE;
    }

    public static void handleData(final CraftMessage message, final IPayloadContext context) {
        // Packets that arrive in any other direction are dropped without action.
        if (context.flow() == PacketFlow.SERVERBOUND) {
            context.enqueueWork(() -> {
                handleButtonAction(context.player(), message.buttonID, message.color, message.hilt, message.x, message.y, message.z);
            }).exceptionally(e -> {
                // Any exception thrown by the handler ends the sender's connection, with the
                // exception message as the reason.
                context.connection().disconnect(Component.literal(e.getMessage()));
                return null;
            });
        }
    }

    public static void handleButtonAction(Player entity, int buttonID, int color, int hilt, int x, int y, int z) {
        Level world = entity.level();
        BlockPos pos = new BlockPos(x, y, z);
        // Positions in unloaded chunks are ignored, so the block entity is looked up only where
        // the level reports the position as loaded.
        if (!world.isLoaded(pos)) {
            return;
        }
        BlockEntity blockEntity = world.getBlockEntity(pos);
        if (blockEntity instanceof LightsabersForgeEntity lsforge
                && Container.stillValidBlockEntity(lsforge, entity)) {
            switch (buttonID) {
                case 0:
                    // Colour and hilt are set before crafting, so the crafted saber uses the
                    // values sent with this press.
                    lsforge.setColor(color);
                    lsforge.setHilt(hilt);
                    // The three recipe checks are independent ifs, and each runs after any craft
                    // before it, so it sees the forge in its updated state.
                    if (lsforge.hasRecipe()) {
                        lsforge.craftNormalSaber();
                    }
                    if (lsforge.hasUnstableRecipe()) {
                        lsforge.craftUnstableSaber();
                    }
                    if (lsforge.hasBeskarRecipe()) {
                        lsforge.craftBeskarSaber();
                    }
                    break;
                // Buttons 1–4 take no notice of the colour and hilt fields sent with the packet,
                // and any id outside 0–4 falls through without effect.
                case 1:
                    lsforge.decreaseColor();
                    break;
                case 2:
                    lsforge.increaseColor();
                    break;
                case 3:
                    lsforge.decreaseHilt();
                    break;
                case 4:
                    lsforge.increaseHilt();
                    break;
            }
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        DanLightsabers.addNetworkMessage(TYPE, STREAM_CODEC, (message, context) -> CraftMessage.handleData(message, context));
    }
}
