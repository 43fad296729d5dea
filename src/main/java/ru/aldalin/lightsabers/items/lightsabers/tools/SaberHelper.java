/*
 * Holds combat tuning values, numeric ids for saber states, blade types and models, and 24-bit RGB
 * blade colors, with helpers that split and join those colors by channel.
 */
package ru.aldalin.lightsabers.items.lightsabers.tools;

public class SaberHelper {
    //damage & speed
    public int ATTACK_DAMAGE = 10;
    public float ATTACK_SPEED = -2.4f;
    public float DEFAULT_LIGHTSABERS_VOLUME = 0.7f;

    //stages id
    public int STATE_INACTIVE = 1;
    public int STATE_ACTIVE = 2;
    public int STATE_BROKEN = 3;

    //blade types id
    public int BLADE_NORMAL = 1;
    public int BLADE_UNSTABLE = 2;
    public int BLADE_SPECIAL = 3;

    //models id
    public int MODEL_STATIC = 1;
    public int MODEL_ROTATING = 2;
    public int MODEL_BLOCKING = 2;

    //colors
    public int BLUE = 0x142cff;
    public int GREEN = 0x21c831;
    public int PURPLE = 0xC027F3;
    public int RED = 0xFF000F;
    public int WHITE = 0xDBD9DB;
    public int YELLOW = 0xFFDF21;
    public int ORANGE = 0xFF6000;

    /**
     * For BLUE 0x142cff, getR gives 0x14, getG gives 0x2c and getB gives 0xff, and
     * formTintCode(0x14, 0x2c, 0xff) rebuilds 0x142cff. formTintCode does not mask its inputs, so
     * a channel above 255 spills into the next one.
     */
    public int getR(int color) {
        return (color >> 16) & 0xFF;
    }

    public int getG(int color) {
        return (color >> 8) & 0xFF;
    }

    public int getB(int color) {
        return color & 0xFF;
    }

    public int formTintCode(int R, int G, int B) {
        return (R << 16) | (G << 8) | B;
    }

    public final int[] DEFAULT_COLORS = {BLUE, GREEN, PURPLE, RED, WHITE, YELLOW, ORANGE};


}
