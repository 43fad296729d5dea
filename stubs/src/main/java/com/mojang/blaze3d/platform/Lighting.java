// Stand-in for Mojang's Lighting: nothing is drawn.
package com.mojang.blaze3d.platform;

public final class Lighting {
    private Lighting() {}
    public static void setupForFlatItems() {}
    public static void setupFor3DItems() {}
}
