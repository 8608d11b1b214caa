// Stand-in of Minecraft 26.1's ValueInput, written from this mod's calls and the stand-in's own loading.
package net.minecraft.world.level.storage;

import java.util.Optional;
import java.util.Set;

public interface ValueInput {
    int getIntOr(String key, int fallback);

    long getLongOr(String key, long fallback);

    float getFloatOr(String key, float fallback);

    double getDoubleOr(String key, double fallback);

    boolean getBooleanOr(String key, boolean fallback);

    String getStringOr(String key, String fallback);

    Optional<ValueInput> child(String key);

    Set<String> keySet();
}
