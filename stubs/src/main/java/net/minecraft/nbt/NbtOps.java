// Stand-in for Minecraft's NBT: only what the mod and the stand-in game call.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;
import java.util.stream.Stream;

/** Lets codecs read and write NBT trees. */
public class NbtOps implements DynamicOps<Tag> {
    /**
     * The game's NbtOps also converts lists, arrays and the other number types; this stub
     * overrides only the string, int, boolean and map conversions.
     */
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {}

    @Override public Tag empty() { return EndTag.INSTANCE; }

    @Override public Tag createString(String value) { return StringTag.valueOf(value); }

    @Override public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override public Tag createInt(int value) { return IntTag.valueOf(value); }

    @Override public Tag createBoolean(boolean value) { return ByteTag.valueOf(value); }

    @Override public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override public Tag createMap(Map<Tag, Tag> values) {
        CompoundTag tag = new CompoundTag();
        values.forEach((k, v) -> tag.put(k.getAsString(), v));
        return tag;
    }

    @Override public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        return input instanceof CompoundTag c
                ? DataResult.success(c.getAllKeys().stream().map(k -> Pair.of(createString(k), c.get(k))))
                : DataResult.error(() -> "Not a map: " + input);
    }

    @Override public DataResult<Tag> mergeToMap(Tag map, Tag key, Tag value) {
        if (!(key instanceof StringTag)) return DataResult.error(() -> "Key is not a string: " + key);
        if (map != EndTag.INSTANCE && !(map instanceof CompoundTag)) return DataResult.error(() -> "Not a map: " + map);
        CompoundTag out = map instanceof CompoundTag c ? c.copy() : new CompoundTag();
        out.put(key.getAsString(), value);
        return DataResult.success(out);
    }

    @Override public DataResult<Tag> get(Tag input, String key) {
        if (!(input instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + input);
        Tag t = c.get(key);
        return t != null ? DataResult.success(t) : DataResult.error(() -> "No key " + key + " in " + input);
    }

    @Override public String toString() { return "NBT"; }
}
