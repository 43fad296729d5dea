// Stand-in for Mojang's InputConstants: the key codes the mod names, and key display names.
package com.mojang.blaze3d.platform;

import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static final int KEY_I = 73;
    public static final int KEY_R = 82;
    public static final int MOUSE_BUTTON_LEFT = 0;
    public static final int MOUSE_BUTTON_RIGHT = 1;
    public static final int MOUSE_BUTTON_MIDDLE = 2;

    private InputConstants() {}

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;
        /**
         * Builds a new Key on each call, while Minecraft caches one Key per code.
         */
        public Key getOrCreate(int code) { return new Key(this, code); }
    }

    public record Key(Type type, int value) {
        public Component getDisplayName() {
            if (type == Type.MOUSE) return Component.translatable(switch (value) {
                case 0 -> "key.mouse.left";
                case 1 -> "key.mouse.right";
                case 2 -> "key.mouse.middle";
                default -> "key.mouse." + (value + 1);
            });
            return Component.literal(value >= 32 && value < 127 ? String.valueOf((char) value) : "key." + value);
        }
    }
}
