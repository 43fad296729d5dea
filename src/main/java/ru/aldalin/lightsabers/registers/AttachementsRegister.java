/*
 * Registers the lightsabers:force_data attachment type, which gives each holder a ForceUserData
 * made by its no-argument constructor the first time the data is requested.
 */
package ru.aldalin.lightsabers.registers;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import ru.aldalin.lightsabers.force.ForceUserData;

public class AttachementsRegister {
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "lightsabers");

    public static final Supplier<AttachmentType<ForceUserData>> FORCE_DATA =
            ATTACHMENTS.register("force_data", () -> AttachmentType.builder(ForceUserData::new)
                    .serialize(ForceUserData.CODEC)
                    .copyOnDeath()
                    .build());

    /**
     * Must be called with the mod event bus during mod construction, or FORCE_DATA has no
     * registered type to return.
     */
    public static void register(IEventBus eventBus) {
        ATTACHMENTS.register(eventBus);
    }
}
