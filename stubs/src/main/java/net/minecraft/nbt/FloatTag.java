// Stand-in for Minecraft's NBT: only what the mod and the stand-in game call.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    private final float value;

    private FloatTag(float value) { this.value = value; }

    public static FloatTag valueOf(float value) { return new FloatTag(value); }

    @Override public byte getId() { return TAG_FLOAT; }

    @Override public Number getAsNumber() { return value; }

    @Override public String toString() { return value + "f"; }
}
