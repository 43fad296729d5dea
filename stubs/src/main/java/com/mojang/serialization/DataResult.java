// Stand-in for Mojang's DataFixerUpper: only what the mod and the stand-in game call.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.*;

/** Either a value or an error message. */
public final class DataResult<R> {
    /** The error side of a result. */
    public record Error<R>(Supplier<String> messageSupplier) {
        public String message() { return messageSupplier.get(); }
    }

    private final R value;
    private final Error<R> error;

    private DataResult(R value, Error<R> error) { this.value = value; this.error = error; }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }

    /**
     * Unlike DataFixerUpper's DataResult, an error here holds no partial result, so map and
     * flatMap on an error carry only the message forward.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, new Error<>(message)); }

    public Optional<R> result() { return error == null ? Optional.ofNullable(value) : Optional.empty(); }

    public <R2> DataResult<R2> map(Function<? super R, ? extends R2> f) {
        return error == null ? success(f.apply(value)) : error(error.messageSupplier());
    }

    public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> f) {
        return error == null ? f.apply(value) : error(error.messageSupplier());
    }

    public R getOrThrow() {
        if (error != null) throw new IllegalStateException(error.message());
        return value;
    }

    public DataResult<R> ifError(Consumer<? super Error<R>> action) {
        if (error != null) action.accept(error);
        return this;
    }

    @Override public String toString() { return error == null ? "DataResult[" + value + "]" : "DataResult.Error[" + error.message() + "]"; }
}
