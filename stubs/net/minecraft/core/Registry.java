// Stand-in of Minecraft 26.1's Registry: a plain map from identifiers to values, written from this mod's calls.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import org.jspecify.annotations.Nullable;

public class Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new LinkedHashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return registry.add(key.identifier(), value);
    }

    public <V extends T> V add(Identifier id, V value) {
        // Registration never closes in this stub, unlike Minecraft, whose built-in registries
        // freeze after bootstrap and then refuse new entries.
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        byValue.put(value, id);
        return value;
    }

    public @Nullable T getValue(Identifier id) { return byId.get(id); }

    public boolean containsKey(Identifier id) { return byId.containsKey(id); }

    public @Nullable Identifier getKey(T value) { return byValue.get(value); }

    public Iterable<T> values() { return byId.values(); }
}
