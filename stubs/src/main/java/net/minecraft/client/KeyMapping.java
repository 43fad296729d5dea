// Stand-in for the game's KeyMapping: pressed and held state that the harness sets.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private final String name;
    private final InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    /**
     * Unlike the game, this constructor neither registers the mapping nor keeps the category; add
     * does the registering here.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
    }

    public static void add(KeyMapping mapping) { ALL.put(mapping.name, mapping); }
    public static Map<String, KeyMapping> all() { return ALL; }

    public String getName() { return name; }
    public Component getTranslatedKeyMessage() { return key.getDisplayName(); }
    public boolean isDown() { return isDown; }

    public void setDown(boolean down) {
        if (down && !isDown) clickCount++;
        isDown = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
