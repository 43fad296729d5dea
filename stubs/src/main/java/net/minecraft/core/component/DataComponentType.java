// Stand-in for the game's DataComponentType: a name and, for saved components, a codec.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import javax.annotation.Nullable;

public final class DataComponentType<T> {
    private final String name;
    @Nullable private final Codec<T> codec;

    public DataComponentType(String name, @Nullable Codec<T> codec) {
        this.name = name;
        this.codec = codec;
    }

    public String name() { return name; }
    @Nullable public Codec<T> codec() { return codec; }
    @Override public String toString() { return "minecraft:" + name; }
}
