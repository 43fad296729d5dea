// Stand-in for Mojang's Brigadier: only what the mod and the stand-in game call.
package com.mojang.brigadier.suggestion;

/** A text that would replace the input from start to end. */
public class Suggestion {
    private final int start;
    private final int end;
    private final String text;

    public Suggestion(int start, int end, String text) {
        this.start = start;
        this.end = end;
        this.text = text;
    }

    public String getText() { return text; }

    @Override public String toString() { return "Suggestion{" + start + ".." + end + " '" + text + "'}"; }
}
