// Stand-in of Minecraft 26.1's ValueOutput, written from this mod's calls and the stand-in's own saving.
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putInt(String key, int value);

    void putLong(String key, long value);

    void putFloat(String key, float value);

    void putDouble(String key, double value);

    void putBoolean(String key, boolean value);

    void putString(String key, String value);

    ValueOutput child(String key);
}
