// Stand-in for the game's Language: en_us.json files read from the class path.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Only en_us files on the class path are read, and a later file overwrites earlier keys; the game
 * reads the chosen language from resource packs over an en_us base.
 */
public class Language {
    private static Language instance = new Language();
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() { return instance; }

    /** Loads assets/&lt;namespace&gt;/lang/en_us.json for each namespace, wherever it lies on the class path. */
    public static void load(Iterable<String> namespaces) {
        Language language = new Language();
        for (String ns : namespaces) {
            try {
                Enumeration<URL> urls = Language.class.getClassLoader().getResources("assets/" + ns + "/lang/en_us.json");
                while (urls.hasMoreElements()) {
                    try (InputStream in = urls.nextElement().openStream()) {
                        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                        json.entrySet().forEach(e -> language.entries.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        instance = language;
    }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
}
