// Stand-in for Mojang's DataFixerUpper: only what the mod and the stand-in game call.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.function.Function;

/** Reads and writes some named fields of a map. */
public abstract class MapCodec<A> {
    /** Adds this codec's fields to {@code prefix} (a map, or ops.empty()). */
    public abstract <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    /** Reads this codec's fields from the map {@code input}. */
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T input);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return self.encode(input, ops, prefix.equals(ops.empty()) ? ops.emptyMap() : prefix);
            }

            @Override public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(m -> self.decode(ops, input)).map(a -> Pair.of(a, input));
            }
        };
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) { return self.encode(from.apply(input), ops, prefix); }

            @Override public <T> DataResult<S> decode(DynamicOps<T> ops, T input) { return self.decode(ops, input).map(to); }
        };
    }

    /**
     * Field codecs here merge their key straight into the data tree with mergeToMap and read it
     * back with get, whereas DataFixerUpper's MapCodec encodes into a RecordBuilder and decodes
     * from a MapLike.
     */
    static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return new MapCodec<>() {
            @Override public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return codec.encodeStart(ops, input).flatMap(v -> ops.mergeToMap(prefix, ops.createString(name), v));
            }

            @Override public <T> DataResult<A> decode(DynamicOps<T> ops, T input) {
                return ops.get(input, name).flatMap(v -> codec.parse(ops, v));
            }
        };
    }

    static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> codec) {
        return new MapCodec<>() {
            @Override public <T> DataResult<T> encode(Optional<A> input, DynamicOps<T> ops, T prefix) {
                return input.isEmpty() ? DataResult.success(prefix)
                        : codec.encodeStart(ops, input.get()).flatMap(v -> ops.mergeToMap(prefix, ops.createString(name), v));
            }

            @Override public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, T input) {
                Optional<T> value = ops.get(input, name).result();
                return value.isEmpty() ? DataResult.success(Optional.empty()) : codec.parse(ops, value.get()).map(Optional::of);
            }
        };
    }
}
