// Stand-in for the game's Component: text resolved through the loaded language files.
package net.minecraft.network.chat;

import java.util.List;

public interface Component extends FormattedText {
    Style getStyle();
    ComponentContents getContents();
    List<Component> getSiblings();

    /** The text of this component alone, without its siblings. */
    default String getContentsString() { return getContents().resolve(); }

    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder(getContentsString());
        for (Component sibling : getSiblings()) sb.append(sibling.getString());
        return sb.toString();
    }

    static MutableComponent empty() { return MutableComponent.create(new ComponentContents.Literal("")); }
    static MutableComponent literal(String text) { return MutableComponent.create(new ComponentContents.Literal(text)); }
    static MutableComponent translatable(String key) { return MutableComponent.create(new ComponentContents.Translatable(key, new Object[0])); }
    static MutableComponent translatable(String key, Object... args) { return MutableComponent.create(new ComponentContents.Translatable(key, args)); }
    static MutableComponent keybind(String name) { return MutableComponent.create(new ComponentContents.Keybind(name)); }
}
