/*
 * Sets up the mod when it is constructed: it attaches every deferred register to the mod bus,
 * registers the common config, and hooks three listeners. Two listeners on the mod bus register
 * network payloads, one through ModNetworking and one through the MESSAGES list. The third sits on
 * the game bus and runs ForceSensitivityTargetHandler after every server tick. addNetworkMessage
 * and registerNetworkMessages share MESSAGES, so a message must be queued before
 * RegisterPayloadHandlersEvent fires. A message added after that event is kept in the list but
 * never registered.
 */
package ru.aldalin.lightsabers;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

import ru.aldalin.lightsabers.effects.ForceSensitivityTargetHandler;
import ru.aldalin.lightsabers.network.ModNetworking;
import ru.aldalin.lightsabers.registers.AttachementsRegister;
import ru.aldalin.lightsabers.registers.BlockEntitiesRegister;
import ru.aldalin.lightsabers.registers.BlocksRegister;
import ru.aldalin.lightsabers.registers.CreativeModeTabsRegister;
import ru.aldalin.lightsabers.registers.EffectsRegister;
import ru.aldalin.lightsabers.registers.ItemsRegister;
import ru.aldalin.lightsabers.registers.MenusRegister;
import ru.aldalin.lightsabers.registers.ModEntitiesRegister;
import ru.aldalin.lightsabers.registers.ParticlesRegister;
import ru.aldalin.lightsabers.registers.ProfessionsRegister;
import ru.aldalin.lightsabers.registers.SoundsRegister;

/**
 * The mod's entry point: attaches every register and the config, and starts the network and the
 * per-tick Force target handler.
 */
@Mod("lightsabers")
public class DanLightsabers {
    /**
     * Shared static logger that any class can reach through DanLightsabers.LOGGER.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Messages handed in through addNetworkMessage during common setup, registered play-to-server
     * when the payload handlers are registered.
     */
    private static final List<NetworkMessage<?>> MESSAGES = new ArrayList<>();

    /**
     * The record keeps type, codec and handler tied to one T. The list holds NetworkMessage<?>, so
     * this record is what lets register pass them to playToServer with matching types.
     */
    private record NetworkMessage<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        void register(PayloadRegistrar registrar) {
            registrar.playToServer(type, codec, handler);
        }
    }

    public DanLightsabers(IEventBus modEventBus, ModContainer modContainer) {
        BlocksRegister.register(modEventBus);
        ItemsRegister.register(modEventBus);
        BlockEntitiesRegister.register(modEventBus);
        MenusRegister.REGISTRY.register(modEventBus);
        CreativeModeTabsRegister.register(modEventBus);
        SoundsRegister.register(modEventBus);
        ParticlesRegister.register(modEventBus);
        EffectsRegister.register(modEventBus);
        ModEntitiesRegister.register(modEventBus);
        AttachementsRegister.register(modEventBus);
        ProfessionsRegister.register(modEventBus);

        // The COMMON config is loaded from Config.SPEC; BlocksTest edits lightsabers-common.toml
        // and reloads it.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        modEventBus.addListener(ModNetworking::registerPayloads);
        // The method's RegisterPayloadHandlersEvent parameter is what tells addListener which
        // event to wait for.
        modEventBus.addListener(DanLightsabers::registerNetworkMessages);
        // This goes on NeoForge.EVENT_BUS, the game bus, not modEventBus. The lambda's
        // ServerTickEvent.Post parameter picks the event, so the handler runs once after each
        // server tick with that server.
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post event) -> ForceSensitivityTargetHandler.tick(event.getServer()));
    }

    public static <T extends CustomPacketPayload> void addNetworkMessage(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // Nothing is checked for duplicates. Adding the same type twice queues two registrations.
        MESSAGES.add(new NetworkMessage<>(type, codec, handler));
    }

    private static void registerNetworkMessages(RegisterPayloadHandlersEvent event) {
        // All queued messages go under the "lightsabers" namespace, in the order they were added,
        // and all are play-to-server only.
        PayloadRegistrar registrar = event.registrar("lightsabers");
        MESSAGES.forEach(message -> message.register(registrar));
    }
}
