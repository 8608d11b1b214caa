// Stand-in of Minecraft 26.1's Holder: a value with its optional registry key, written from this mod's calls.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

import org.jspecify.annotations.Nullable;

public record Holder<T>(@Nullable ResourceKey<T> key, T value) {
    public static <T> Holder<T> direct(T value) { return new Holder<>(null, value); }

    public Optional<ResourceKey<T>> unwrapKey() { return Optional.ofNullable(key); }
}
