/*
 * Client-to-server message that asks the sender's open lightsaber forge menu to step its colour up
 * one place. One int is written and read back. The step runs as queued server work and only if the
 * sender's current container is a LightsabersForgeMenu.
 */
package ru.aldalin.lightsabers.packets;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import ru.aldalin.lightsabers.gui.LightsabersForgeMenu;

public class ColorUpPacket {

    private int color;

    public ColorUpPacket() {

    }

    public ColorUpPacket(int color) {
        this.color = color;
    }

    public static void encode(ColorUpPacket color, FriendlyByteBuf buffer) {
        buffer.writeInt(color.color);
    }

    public static ColorUpPacket decode(FriendlyByteBuf buffer) {
        return new ColorUpPacket(buffer.readInt());
    }

    public static void handle(ColorUpPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The sender is taken outside the queued task, so the task itself checks for null.
        ServerPlayer player = context.getSender();

        context.enqueueWork(() -> {
            if (player != null && player.containerMenu instanceof LightsabersForgeMenu menu) {
                menu.colorUp();
                // The block entity is flagged as changed so the raised colour is kept when it
                // saves.
                menu.blockEntity.setChanged();
            }
        });

        context.setPacketHandled(true);
    }

}
