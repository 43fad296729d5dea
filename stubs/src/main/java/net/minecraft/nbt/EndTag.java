// Stand-in for Minecraft's NBT: only what the mod and the stand-in game call.
package net.minecraft.nbt;

/** The "nothing" tag (what NbtOps.empty() gives). */
public final class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {}

    @Override public byte getId() { return TAG_END; }

    @Override public EndTag copy() { return this; }

    @Override public String getAsString() { return "END"; }

    @Override public String toString() { return "END"; }
}
