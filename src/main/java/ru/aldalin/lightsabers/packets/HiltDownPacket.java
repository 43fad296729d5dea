/*
 * Client-to-server message that asks the sender's open lightsaber forge menu to step back to the
 * previous hilt. The wire form is one int. The step happens in queued server work and only when
 * the sender's open container is a LightsabersForgeMenu.
 */
package ru.aldalin.lightsabers.packets;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import ru.aldalin.lightsabers.gui.LightsabersForgeMenu;

public class HiltDownPacket {

    private int hilt;

    public HiltDownPacket() {

    }

    public HiltDownPacket(int hilt) {
        this.hilt = hilt;
    }

    public static void encode(HiltDownPacket hilt, FriendlyByteBuf buffer) {
        buffer.writeInt(hilt.hilt);
    }

    public static HiltDownPacket decode(FriendlyByteBuf buffer) {
        return new HiltDownPacket(buffer.readInt());
    }

    public static void handle(HiltDownPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The sender is fetched before queuing, and the task checks it for null because the
        // message may have no player behind it.
        ServerPlayer player = context.getSender();

        context.enqueueWork(() -> {
            if (player != null && player.containerMenu instanceof LightsabersForgeMenu menu) {
                menu.hiltDown();
                // Flagging the block entity as changed gets the new hilt choice saved.
                menu.blockEntity.setChanged();
            }
        });

        context.setPacketHandled(true);
    }

}
