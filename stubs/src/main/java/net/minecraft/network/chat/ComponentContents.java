// Stand-in for the game's ComponentContents: literal, translated and key-bind text.
package net.minecraft.network.chat;

import java.util.function.Function;
import net.minecraft.locale.Language;

public interface ComponentContents {
    String resolve();

    record Literal(String text) implements ComponentContents {
        public String resolve() { return text; }
    }

    record Translatable(String key, Object[] args) implements ComponentContents {
        public String resolve() {
            String format = Language.getInstance().getOrDefault(key);
            Object[] resolved = new Object[args.length];
            // Component arguments are flattened to plain text, so their styles are lost; the game
            // keeps them as styled parts.
            for (int i = 0; i < args.length; i++) resolved[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
            try {
                return String.format(format, resolved);
            } catch (java.util.IllegalFormatException e) {
                return format;
            }
        }
    }

    record Keybind(String name) implements ComponentContents {
        /** Set by the client: the display name of a key mapping. */
        public static Function<String, String> nameResolver = name -> name;
        public String resolve() { return nameResolver.apply(name); }
    }
}
