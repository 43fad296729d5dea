/*
 * Client-to-server message that asks the sender's open lightsaber forge menu to move on to the
 * next hilt. One int travels on the wire. The move runs in queued server work and only if the
 * sender's container is a LightsabersForgeMenu.
 */
package ru.aldalin.lightsabers.packets;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import ru.aldalin.lightsabers.gui.LightsabersForgeMenu;

public class HiltUpPacket {

    private int hilt;

    public HiltUpPacket() {

    }

    public HiltUpPacket(int hilt) {
        this.hilt = hilt;
    }

    public static void encode(HiltUpPacket hilt, FriendlyByteBuf buffer) {
        buffer.writeInt(hilt.hilt);
    }

    public static HiltUpPacket decode(FriendlyByteBuf buffer) {
        return new HiltUpPacket(buffer.readInt());
    }

    public static void handle(HiltUpPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The sender is read outside the task, so the null test is made inside it.
        ServerPlayer player = context.getSender();

        context.enqueueWork(() -> {
            if (player != null && player.containerMenu instanceof LightsabersForgeMenu menu) {
                menu.hiltUp();
                // Setting the changed flag makes the block entity save the advanced hilt.
                menu.blockEntity.setChanged();
            }
        });

        context.setPacketHandled(true);
    }

}
