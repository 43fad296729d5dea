// Stand-in for Mojang's DataFixerUpper: only what the mod and the stand-in game call.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.Map;
import java.util.stream.Stream;

/** How codecs build and read one kind of data tree (T). */
public interface DynamicOps<T> {
    T empty();

    default T emptyMap() { return createMap(Map.of()); }

    T createString(String value);

    DataResult<String> getStringValue(T input);

    T createInt(int value);

    T createBoolean(boolean value);

    DataResult<Number> getNumberValue(T input);

    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }

    T createMap(Map<T, T> values);

    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    /** Returns a new map: {@code map} (a map or empty()) with {@code key} set to {@code value}. */
    DataResult<T> mergeToMap(T map, T key, T value);

    default DataResult<T> get(T input, String key) {
        return getMapValues(input).flatMap(entries -> entries
                .filter(p -> getStringValue(p.getFirst()).result().filter(key::equals).isPresent())
                .findFirst().map(p -> DataResult.success(p.getSecond()))
                .orElseGet(() -> DataResult.error(() -> "No key " + key + " in " + input)));
    }
}
