// Stand-in of Minecraft 26.1's TagValueOutput: writes into a CompoundTag.
package net.minecraft.world.level.storage;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

public final class TagValueOutput implements ValueOutput {
    private final CompoundTag tag;

    private TagValueOutput(CompoundTag tag) { this.tag = tag; }

    /**
     * Reporter and registries go unused here; Minecraft's output uses the registries when encoding
     * values.
     */
    public static TagValueOutput createWithContext(ProblemReporter reporter, RegistryAccess registries) {
        return new TagValueOutput(new CompoundTag());
    }

    public CompoundTag buildResult() { return tag; }

    @Override public void putInt(String key, int value) { tag.put(key, value); }

    @Override public void putLong(String key, long value) { tag.put(key, value); }

    @Override public void putFloat(String key, float value) { tag.put(key, value); }

    @Override public void putDouble(String key, double value) { tag.put(key, value); }

    @Override public void putBoolean(String key, boolean value) { tag.put(key, (byte) (value ? 1 : 0)); }

    @Override public void putString(String key, String value) { tag.putString(key, value); }

    @Override
    public ValueOutput child(String key) {
        CompoundTag child = new CompoundTag();
        tag.put(key, child);
        return new TagValueOutput(child);
    }
}
