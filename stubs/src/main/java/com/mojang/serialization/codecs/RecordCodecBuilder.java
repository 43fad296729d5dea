// Stand-in for Mojang's DataFixerUpper: only what the mod and the stand-in game call.
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of a record codec (a MapCodec and how to get its value from O), or the whole record. */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) { this.getter = getter; this.codec = codec; }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(getter, codec); }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return record.codec;
    }

    private <T> DataResult<T> encodeField(O input, DynamicOps<T> ops, T prefix) { return codec.encode(getter.apply(input), ops, prefix); }

    /** Builds the record from its fields: encodes each field in turn, decodes all then calls the constructor. */
    private static <O> RecordCodecBuilder<O, O> combine(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> ctor) {
        return new RecordCodecBuilder<>(Function.identity(), new MapCodec<O>() {
            @Override public <T> DataResult<T> encode(O input, DynamicOps<T> ops, T prefix) {
                DataResult<T> r = DataResult.success(prefix);
                for (RecordCodecBuilder<O, ?> f : fields) r = r.flatMap(p -> f.encodeField(input, ops, p));
                return r;
            }

            @Override public <T> DataResult<O> decode(DynamicOps<T> ops, T input) {
                Object[] values = new Object[fields.size()];
                List<String> errors = new ArrayList<>();
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> r = fields.get(i).codec.decode(ops, input);
                    r.ifError(e -> errors.add(e.message()));
                    values[i] = r.result().orElse(null);
                }
                return errors.isEmpty() ? DataResult.success(ctor.apply(values)) : DataResult.error(() -> String.join("; ", errors));
            }
        });
    }

    /** Passed to the builder function of create; groups the fields. */
    public static final class Instance<O> {
        /**
         * Only one- and two-field groups exist in this stub; DataFixerUpper's Instance has group
         * overloads for up to sixteen fields.
         */
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) { return new P1<>(f1); }

        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) { return new P2<>(f1, f2); }
    }

    public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        /**
         * The instance argument is ignored here and the fields are joined by combine, where
         * DataFixerUpper builds the record through the instance's applicative calls.
         */
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> ctor) {
            return combine(List.of(f1), v -> ctor.apply((F1) v[0]));
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<F1, F2, O> ctor) {
            return combine(List.of(f1, f2), v -> ctor.apply((F1) v[0], (F2) v[1]));
        }
    }
}
