// Stand-in of Minecraft 26.1's CompoundTag: named values (numbers, strings, nested compounds).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.jspecify.annotations.Nullable;

public final class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) { values.put(key, value); }

    /** Stores a number, a string or a nested compound. */
    public void put(String key, Object value) {
        if (!(value instanceof Number || value instanceof String || value instanceof CompoundTag)) {
            throw new IllegalArgumentException("Not a tag value: " + value);
        }
        values.put(key, value);
    }

    public @Nullable Object get(String key) { return values.get(key); }

    public void remove(String key) { values.remove(key); }

    public Set<String> keySet() { return values.keySet(); }
}
