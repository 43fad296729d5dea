// Stand-in for the game's FastColor.ARGB32.
package net.minecraft.util;

public final class FastColor {
    private FastColor() {}
    public static final class ARGB32 {
        private ARGB32() {}
        public static int opaque(int color) { return color | 0xFF000000; }
        public static int red(int color) { return (color >> 16) & 0xFF; }
        public static int green(int color) { return (color >> 8) & 0xFF; }
        public static int blue(int color) { return color & 0xFF; }
        public static int color(int a, int r, int g, int b) { return a << 24 | r << 16 | g << 8 | b; }
    }
}
