/*
 * Sets up the mod's network channel "lightsabers:messages" and registers every packet type on it.
 * Both sides advertise protocol "1" and accept a peer only if it reports the same string. register
 * must run before any packet is sent: it gives the eleven packet classes discriminators 0 to 10 in
 * call order, and both sides must register them in that same order to agree on ids. sendToClient
 * sends any registered message to one server player.
 */
package ru.aldalin.lightsabers.data;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import ru.aldalin.lightsabers.packets.ChangeForcePacket;
import ru.aldalin.lightsabers.packets.ColorDownPacket;
import ru.aldalin.lightsabers.packets.ColorUpPacket;
import ru.aldalin.lightsabers.packets.CraftSaberPacket;
import ru.aldalin.lightsabers.packets.ForceHudSyncPacket;
import ru.aldalin.lightsabers.packets.HiltDownPacket;
import ru.aldalin.lightsabers.packets.HiltUpPacket;
import ru.aldalin.lightsabers.packets.SetColorPacket;
import ru.aldalin.lightsabers.packets.SyncForceUsePacket;
import ru.aldalin.lightsabers.packets.TumblerLightsabersPacket;
import ru.aldalin.lightsabers.packets.UseForcePacket;

public class ModMessages {
    /**
     * Changing this string makes a client and server with different values refuse each other.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * The supplier provides the version this side reports. The two predicates check the peer's
     * version on the client and server sides. Objects.equals returns false on null instead of
     * throwing.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("lightsabers", "messages"),
            () -> PROTOCOL_VERSION,
            s -> Objects.equals(s, PROTOCOL_VERSION),
            s -> Objects.equals(s, PROTOCOL_VERSION)
    );

    public static void register() {
        // Post-increment gives the first registration 0 and each later one the next number.
        int id = 0;

        // Each registration pairs the class with its encoder, decoder and handler. Encode and
        // decode must read and write the same fields in the same order.
        INSTANCE.registerMessage(id++, CraftSaberPacket.class,
                CraftSaberPacket::encode, CraftSaberPacket::decode,
                CraftSaberPacket::handle);

        INSTANCE.registerMessage(id++, ColorUpPacket.class,
                ColorUpPacket::encode, ColorUpPacket::decode,
                ColorUpPacket::handle);
        INSTANCE.registerMessage(id++, ColorDownPacket.class,
                ColorDownPacket::encode, ColorDownPacket::decode,
                ColorDownPacket::handle);
        INSTANCE.registerMessage(id++, HiltUpPacket.class,
                HiltUpPacket::encode, HiltUpPacket::decode,
                HiltUpPacket::handle);
        INSTANCE.registerMessage(id++, HiltDownPacket.class,
                HiltDownPacket::encode, HiltDownPacket::decode,
                HiltDownPacket::handle);

        INSTANCE.registerMessage(id++, ChangeForcePacket.class,
                ChangeForcePacket::encode, ChangeForcePacket::decode,
                ChangeForcePacket::handle);
        INSTANCE.registerMessage(id++, UseForcePacket.class,
                UseForcePacket::encode, UseForcePacket::decode,
                UseForcePacket::handle);
        INSTANCE.registerMessage(id++, SyncForceUsePacket.class,
                SyncForceUsePacket::encode, SyncForceUsePacket::decode,
                SyncForceUsePacket::handle);

        // Gets id 8, after the eight packets above it (0 to 7).
        INSTANCE.registerMessage(id++, TumblerLightsabersPacket.class,
                TumblerLightsabersPacket::encode, TumblerLightsabersPacket::decode,
                TumblerLightsabersPacket::handle);

        // Gets id 9. Putting a new registration above this line would shift this id and every
        // later one.
        INSTANCE.registerMessage(id++, SetColorPacket.class,
                SetColorPacket::encode, SetColorPacket::decode,
                SetColorPacket::handle);
        // The last registration, id 10. A new packet added after it leaves the existing ids
        // unchanged.
        INSTANCE.registerMessage(id++, ForceHudSyncPacket.class,
                ForceHudSyncPacket::encode, ForceHudSyncPacket::decode,
                ForceHudSyncPacket::handle);
    }

    /**
     * PacketDistributor.PLAYER targets the one connection of the player the supplier returns. The
     * message must be a class registered above.
     */
    public static <MSG> void sendToClient(MSG message, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
