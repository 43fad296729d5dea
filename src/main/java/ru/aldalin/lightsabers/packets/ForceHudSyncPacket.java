/*
 * Carries the Force HUD state to the client: the selected ability id, which may be null, and the
 * remaining and maximum cooldown in ticks. On arrival, handle passes all three values to
 * ClientForceState.update on the main thread.
 */
package ru.aldalin.lightsabers.packets;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

import ru.aldalin.lightsabers.force.ClientForceState;

public class ForceHudSyncPacket {
    /**
     * Null means no ability is selected; encode writes a presence flag ahead of it so null
     * survives the round trip.
     */
    @Nullable
    private final ResourceLocation currentAbility;
    private final int cooldownTicks;
    private final int maxCooldownTicks;

    public ForceHudSyncPacket(@Nullable ResourceLocation currentAbility,
            int cooldownTicks,
            int maxCooldownTicks) {
        this.currentAbility = currentAbility;
        this.cooldownTicks = cooldownTicks;
        this.maxCooldownTicks = maxCooldownTicks;
    }

    /**
     * Wire order is a boolean flag, the id only when the flag is true, then both cooldowns; decode
     * reads in exactly this order.
     */
    public static void encode(ForceHudSyncPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.currentAbility != null);
        if (msg.currentAbility != null) {
            buf.writeResourceLocation(msg.currentAbility);
        }
        // VarInts keep small tick counts to one or two bytes, while a negative count takes the
        // full five.
        buf.writeVarInt(msg.cooldownTicks);
        buf.writeVarInt(msg.maxCooldownTicks);
    }

    public static ForceHudSyncPacket decode(FriendlyByteBuf buf) {
        ResourceLocation currentAbility = buf.readBoolean() ? buf.readResourceLocation() : null;
        int cooldownTicks = buf.readVarInt();
        int maxCooldownTicks = buf.readVarInt();
        return new ForceHudSyncPacket(currentAbility, cooldownTicks, maxCooldownTicks);
    }

    public static void handle(ForceHudSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ClientForceState.update(msg.currentAbility, msg.cooldownTicks, msg.maxCooldownTicks));
        ctx.get().setPacketHandled(true);
    }
}
