/*
 * Registers the mod's force and lightsaber payloads with NeoForge when
 * RegisterPayloadHandlersEvent fires.
 */
package ru.aldalin.lightsabers.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModNetworking {

    @SubscribeEvent
    public static void registerPayloads(final RegisterPayloadHandlersEvent event) {
        // Registered under the lightsabers namespace, version "1", and marked optional, so a side
        // that lacks the channel can still connect.
        final PayloadRegistrar registrar = event.registrar("lightsabers")
                .versioned("1")
                .optional();

        // Three payloads go from client to server and the HUD sync goes to the client;
        // CraftMessage is absent because it registers itself at common setup.
        registrar.playToServer(ChangeForcePacket.TYPE, ChangeForcePacket.STREAM_CODEC, ChangeForcePacket::handleData)
                .playToServer(UseForcePacket.TYPE, UseForcePacket.STREAM_CODEC, UseForcePacket::handleData)
                .playToServer(TumblerLightsabersPacket.TYPE, TumblerLightsabersPacket.STREAM_CODEC,
                        TumblerLightsabersPacket::handleData)
                .playToClient(ForceHudSyncPacket.TYPE, ForceHudSyncPacket.STREAM_CODEC, ForceHudSyncPacket::handleData);
    }
}
