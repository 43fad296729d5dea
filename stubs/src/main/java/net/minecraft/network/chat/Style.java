// Stand-in for the game's Style: colour, a few formats and the font.
package net.minecraft.network.chat;

import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

public final class Style {
    public static final ResourceLocation DEFAULT_FONT = ResourceLocation.withDefaultNamespace("default");
    public static final Style EMPTY = new Style(null, false, false, null);
    @Nullable private final TextColor color;
    /**
     * Plain booleans here, so bold and italic can't be left unset to inherit from a parent style
     * as in the game.
     */
    private final boolean bold;
    private final boolean italic;
    @Nullable private final ResourceLocation font;

    private Style(@Nullable TextColor color, boolean bold, boolean italic, @Nullable ResourceLocation font) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.font = font;
    }

    @Nullable public TextColor getColor() { return color; }
    public ResourceLocation getFont() { return font == null ? DEFAULT_FONT : font; }
    public Style withColor(@Nullable TextColor c) { return new Style(c, bold, italic, font); }
    public Style withColor(ChatFormatting f) { return withColor(TextColor.fromLegacyFormat(f)); }
    public Style withBold(Boolean b) { return new Style(color, b, italic, font); }
    public Style withItalic(Boolean i) { return new Style(color, bold, i, font); }
    public Style withFont(@Nullable ResourceLocation f) { return new Style(color, bold, italic, f); }

    public Style applyFormat(ChatFormatting f) {
        if (f.isColor()) return withColor(f);
        if (f == ChatFormatting.BOLD) return withBold(true);
        if (f == ChatFormatting.ITALIC) return withItalic(true);
        return f == ChatFormatting.RESET ? EMPTY : this;
    }

    @Override public boolean equals(Object o) {
        return o instanceof Style s && java.util.Objects.equals(color, s.color) && bold == s.bold && italic == s.italic
                && java.util.Objects.equals(font, s.font);
    }
    @Override public int hashCode() { return java.util.Objects.hash(color, bold, italic, font); }
}
