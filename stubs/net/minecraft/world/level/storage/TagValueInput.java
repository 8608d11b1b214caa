// Stand-in of Minecraft 26.1's TagValueInput: reads from a CompoundTag.
package net.minecraft.world.level.storage;

import java.util.Optional;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

public final class TagValueInput implements ValueInput {
    private final CompoundTag tag;

    private TagValueInput(CompoundTag tag) { this.tag = tag; }

    /**
     * Reporter and registries are ignored here, so no problems are ever reported.
     */
    public static ValueInput create(ProblemReporter reporter, RegistryAccess registries, CompoundTag tag) {
        return new TagValueInput(tag);
    }

    private Number number(String key) {
        return tag.get(key) instanceof Number number ? number : null;
    }

    /**
     * Only an exact Integer counts here; Minecraft converts any stored number, so a long under
     * this key falls back here.
     */
    @Override public int getIntOr(String key, int fallback) { return number(key) instanceof Integer v ? v : fallback; }

    @Override public long getLongOr(String key, long fallback) { return number(key) instanceof Long v ? v : fallback; }

    @Override public float getFloatOr(String key, float fallback) { return number(key) instanceof Float v ? v : fallback; }

    @Override public double getDoubleOr(String key, double fallback) { return number(key) instanceof Double v ? v : fallback; }

    @Override public boolean getBooleanOr(String key, boolean fallback) { return number(key) instanceof Byte v ? v != 0 : fallback; }

    @Override public String getStringOr(String key, String fallback) { return tag.get(key) instanceof String v ? v : fallback; }

    @Override
    public Optional<ValueInput> child(String key) {
        return tag.get(key) instanceof CompoundTag child ? Optional.of(new TagValueInput(child)) : Optional.empty();
    }

    @Override public Set<String> keySet() { return tag.keySet(); }
}
