/*
 * Client-to-server message that asks the sender's open lightsaber forge menu to step its colour
 * down one place. encode and decode carry a single int. The change runs as queued server work and
 * only when the sender's open container is a LightsabersForgeMenu.
 */
package ru.aldalin.lightsabers.packets;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import ru.aldalin.lightsabers.gui.LightsabersForgeMenu;

public class ColorDownPacket {

    private int color;

    public ColorDownPacket() {

    }

    public ColorDownPacket(int color) {
        this.color = color;
    }

    public static void encode(ColorDownPacket color, FriendlyByteBuf buffer) {
        buffer.writeInt(color.color);
    }

    public static ColorDownPacket decode(FriendlyByteBuf buffer) {
        return new ColorDownPacket(buffer.readInt());
    }

    public static void handle(ColorDownPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The sender is read before the work is queued; the null check inside the task drops
        // messages that have no player behind them.
        ServerPlayer player = context.getSender();

        context.enqueueWork(() -> {
            if (player != null && player.containerMenu instanceof LightsabersForgeMenu menu) {
                menu.colorDown();
                // Marking the block entity changed lets the new colour be saved with it.
                menu.blockEntity.setChanged();
            }
        });

        context.setPacketHandled(true);
    }

}
