// Stand-in for the game's ByteBufCodecs.
package net.minecraft.network.codec;

import java.util.Optional;
import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
    static <B extends FriendlyByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<? super B, V> codec) {
        return StreamCodec.of((buf, value) -> {
            buf.writeBoolean(value.isPresent());
            value.ifPresent(v -> codec.encode(buf, v));
        }, buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
    }
}
