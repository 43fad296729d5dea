// Stand-in for the game's TextColor.
package net.minecraft.network.chat;

import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public record TextColor(int value, @Nullable String name) {
    @Nullable
    public static TextColor fromLegacyFormat(ChatFormatting format) {
        // Builds a new TextColor on each call, where the game hands back one cached instance per
        // format.
        return format.isColor() ? new TextColor(format.getColor(), format.name().toLowerCase()) : null;
    }
}
