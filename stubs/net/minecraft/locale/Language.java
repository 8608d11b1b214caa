// Stand-in of Minecraft 26.1's Language: the English texts of every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import host.Resources;

import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static Language instance;
    private final Map<String, String> texts = new HashMap<>();

    private Language() {
        // Only en_us is read and a chosen language is never applied, unlike Minecraft, which loads
        // the player's selected language.
        Resources.read("assets", "[^/]+/lang/en_us\\.json", (path, json) ->
                JsonParser.parseString(json).getAsJsonObject().entrySet()
                        .forEach(e -> texts.put(e.getKey(), e.getValue().getAsString())));
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public String getOrDefault(String key) {
        return texts.getOrDefault(key, key);
    }
}
