// Stand-in for Mojang's Brigadier: only what the mod and the stand-in game call.
package com.mojang.brigadier;

/** A text shown to the player. */
public interface Message {
    String getString();
}
