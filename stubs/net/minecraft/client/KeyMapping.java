// Stand-in of Minecraft 26.1's KeyMapping: a named key with a default key code and queued clicks.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    /** The game's key mappings, by name. */
    public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private final int defaultKey;
    private int clickCount;

    public KeyMapping(String name, int defaultKey, Category category) {
        this.name = name;
        this.defaultKey = defaultKey;
    }

    /** A press of the key: every mapping bound to it counts a click. */
    public static void click(int key) {
        // Matches each mapping's default key, unlike the game, which matches its current binding.
        for (KeyMapping mapping : ALL.values()) if (mapping.defaultKey == key) mapping.clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getName() { return name; }

    public int getDefaultKey() { return defaultKey; }

    public record Category(Identifier id) {
        public static Category register(Identifier id) { return new Category(id); }
    }
}
