/*
 * Carries one int colour code from the client to the server and applies it to the forge block
 * entity behind the menu the sending player has open. STREAM_CODEC writes and reads the code as a
 * single int. handleData applies it on the server thread. registerMessage hands the type, codec
 * and handler to DanLightsabers.addNetworkMessage during common setup.
 */
package ru.aldalin.lightsabers.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ru.aldalin.lightsabers.DanLightsabers;
import ru.aldalin.lightsabers.blocks.blockEntities.LightsabersForgeEntity;
import ru.aldalin.lightsabers.blocks.gui.LightsabersForgeMenu;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record SetColorMessage(int colorCode) implements CustomPacketPayload {

    /**
     * Payload id lightsabers:set_color; both sides must register the same id and codec for the
     * packet to be decoded.
     */
    public static final Type<SetColorMessage> TYPE = new Type<SetColorMessage>(ResourceLocation.fromNamespaceAndPath("lightsabers", "set_color"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SetColorMessage> STREAM_CODEC = StreamCodec.of(
            (RegistryFriendlyByteBuf buf, SetColorMessage msg) -> {
                // Four bytes, big-endian; the reader below must consume exactly what is written
                // here, or the buffer is left misaligned.
                buf.writeInt(msg.colorCode);
            },
            (RegistryFriendlyByteBuf buf) -> new SetColorMessage(buf.readInt()));

    @Override
    public Type<SetColorMessage> type() {
        return TYPE;
    }

    public static void handleData(final SetColorMessage message, final IPayloadContext context) {
        // Copies that arrive in the client direction are ignored.
        if (context.flow() == PacketFlow.SERVERBOUND) {
            // The work is queued to the main server thread, where reading the player's menu and
            // changing the block entity is allowed.
            context.enqueueWork(() -> {
                Player player = context.player();

                AbstractContainerMenu containerMenu = player.containerMenu;
                // If the player closed the forge or has another menu open by the time the packet
                // is handled, the code is dropped with no effect.
                if (containerMenu instanceof LightsabersForgeMenu menu) {
                    BlockEntity blockEntity = menu.boundBlockEntity;
                    if (blockEntity instanceof LightsabersForgeEntity lsforge) {
                        lsforge.setColorDirect(message.colorCode);
                        // Marks the block entity dirty so the new colour is saved with the chunk.
                        lsforge.setChanged();
                    }
                }
            });
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        DanLightsabers.addNetworkMessage(SetColorMessage.TYPE, SetColorMessage.STREAM_CODEC, SetColorMessage::handleData);
    }
}
