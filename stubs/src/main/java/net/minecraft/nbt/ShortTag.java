// Stand-in for Minecraft's NBT: only what the mod and the stand-in game call.
package net.minecraft.nbt;

public final class ShortTag extends NumericTag {
    private final short value;

    private ShortTag(short value) { this.value = value; }

    public static ShortTag valueOf(short value) { return new ShortTag(value); }

    @Override public byte getId() { return TAG_SHORT; }

    @Override public Number getAsNumber() { return value; }

    @Override public String toString() { return value + "s"; }
}
