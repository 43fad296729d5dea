/*
 * Client-to-server message that carries an exact colour code, which the server writes straight
 * into the block entity behind the sender's open LightsabersForgeMenu instead of stepping it up or
 * down. It has no effect when the sender has a different container open.
 */
package ru.aldalin.lightsabers.packets;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import ru.aldalin.lightsabers.gui.LightsabersForgeMenu;

public class SetColorPacket {
    /**
     * Sent as a fixed four-byte int.
     */
    private final int colorCode;

    public SetColorPacket(int colorCode) {
        this.colorCode = colorCode;
    }

    public static void encode(SetColorPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.colorCode);
    }

    public static SetColorPacket decode(FriendlyByteBuf buffer) {
        return new SetColorPacket(buffer.readInt());
    }

    public static void handle(SetColorPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer player = context.getSender();

        context.enqueueWork(() -> {
            if (player != null && player.containerMenu instanceof LightsabersForgeMenu menu) {
                // The menu is bypassed here, and the code is passed on to setColorDirect without
                // any check.
                menu.blockEntity.setColorDirect(packet.colorCode);
                // Flags the block entity as changed so the set colour is saved.
                menu.blockEntity.setChanged();
            }
        });

        context.setPacketHandled(true);
    }
}
