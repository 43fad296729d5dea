// Stand-in for NeoForge's AttachmentHolder: attachments saved through their codecs.
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder implements IAttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.createDefault());
    }

    /**
     * No null or registration check here, whereas NeoForge's setData rejects a null value and an
     * unregistered type.
     */
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T value) { return (T) attachments.put(type, value); }

    @Nullable
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected CompoundTag serializeAttachments(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> {
            if (type.codec() != null)
                tag.put(String.valueOf(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type)),
                        (Tag) ((com.mojang.serialization.Codec) type.codec()).encodeStart(NbtOps.INSTANCE, value).getOrThrow());
        });
        return tag.isEmpty() ? null : tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void deserializeAttachments(HolderLookup.Provider registries, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            if (type != null && type.codec() != null) attachments.put(type, type.codec().parse(NbtOps.INSTANCE, tag.get(key)).getOrThrow());
        }
    }

    /** Copies the attachments marked copyOnDeath, through their codecs, as a respawn does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyAttachmentsOnDeath(AttachmentHolder from, HolderLookup.Provider registries) {
        from.attachments.forEach((type, value) -> {
            if (type.copyOnDeath()) {
                com.mojang.serialization.Codec codec = type.codec();
                attachments.put(type, codec.parse(NbtOps.INSTANCE, codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow()).getOrThrow());
            }
        });
    }
}
