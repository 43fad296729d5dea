// Stand-in for Minecraft's NBT: only what the mod and the stand-in game call.
package net.minecraft.nbt;

/** One node of an NBT tree. */
public interface Tag {
    byte TAG_END = 0, TAG_BYTE = 1, TAG_INT = 3, TAG_FLOAT = 5, TAG_DOUBLE = 6, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10,
            TAG_INT_ARRAY = 11;
    int TAG_ANY_NUMERIC = 99;

    byte getId();

    Tag copy();

    /** The text form; a string tag gives its plain value. */
    String getAsString();
}
