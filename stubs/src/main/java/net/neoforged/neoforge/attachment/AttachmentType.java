// Stand-in for NeoForge's AttachmentType: a default value, an optional codec, copy-on-death.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;
import javax.annotation.Nullable;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    @Nullable private final Codec<T> codec;
    private final boolean copyOnDeath;

    private AttachmentType(Builder<T> b) {
        defaultValue = b.defaultValue;
        codec = b.codec;
        copyOnDeath = b.copyOnDeath;
    }

    /**
     * Takes only a plain supplier; NeoForge's builder also accepts a function of the holder for
     * the default.
     */
    public static <T> Builder<T> builder(Supplier<T> defaultValue) { return new Builder<>(defaultValue); }

    public T createDefault() { return defaultValue.get(); }
    @Nullable public Codec<T> codec() { return codec; }
    public boolean copyOnDeath() { return copyOnDeath; }

    public static final class Builder<T> {
        private final Supplier<T> defaultValue;
        @Nullable private Codec<T> codec;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaultValue) { this.defaultValue = defaultValue; }

        public Builder<T> serialize(Codec<T> codec) { this.codec = codec; return this; }

        public Builder<T> copyOnDeath() {
            if (codec == null) throw new IllegalStateException("copyOnDeath requires a serializer");
            copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() { return new AttachmentType<>(this); }
    }
}
