/*
 * Carries one boolean from the client. On the server, true tries to activate the player's current
 * Force ability and false tries to deactivate it, both through ForceAbilityUtils. The player's
 * ForceUserData is synced back only when that call reports a change. A missing sender, missing
 * data or a null ability ends the work without a reply.
 */
package ru.aldalin.lightsabers.packets;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import ru.aldalin.lightsabers.force.ForceAbilityUtils;
import ru.aldalin.lightsabers.force.ForceSync;
import ru.aldalin.lightsabers.force.ForceUserData;
import ru.aldalin.lightsabers.force.abilities.ForceAbility;
import ru.aldalin.lightsabers.force.abilities.ForceAbilityRegistry;

public class UseForcePacket {
    /**
     * True when the player starts using the ability, false when they release it.
     */
    private final boolean grabbing;

    public UseForcePacket(boolean grabbing) {
        this.grabbing = grabbing;
    }

    public static void encode(UseForcePacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.grabbing);
    }

    public static UseForcePacket decode(FriendlyByteBuf buf) {
        return new UseForcePacket(buf.readBoolean());
    }

    public static void handle(UseForcePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null)
                return;

            ForceUserData data = ForceUserData.get(player);
            if (data == null)
                return;

            // The ability is looked up fresh from the stored id each time, so a null result stops
            // processing before anything is tried.
            ForceAbility ability = ForceAbilityRegistry.get(data.getCurrentAbility());
            if (ability == null)
                return;

            boolean changed;
            if (msg.grabbing) {
                // Activation and deactivation return whether the player's data changed, which
                // decides the sync below.
                changed = ForceAbilityUtils.tryActivate(player, data, ability);
            } else {
                changed = ForceAbilityUtils.tryDeactivate(player, data, ability);
            }

            // No sync is sent when nothing changed, so the client is not sent identical state.
            if (changed) {
                ForceSync.sendTo(player, data);
            }
        });

        ctx.get().setPacketHandled(true);
    }
}
