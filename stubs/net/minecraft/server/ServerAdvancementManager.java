// Stand-in of Minecraft 26.1's ServerAdvancementManager: reads data/*/advancement/*.json from the classpath.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.Resources;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public final class ServerAdvancementManager {
    private final Map<Identifier, AdvancementHolder> advancements = new HashMap<>();

    public ServerAdvancementManager() {
        Resources.read("data", "[^/]+/advancement/.+\\.json", (path, text) -> {
            String namespace = path.substring(0, path.indexOf('/'));
            String name = path.substring(path.indexOf("/advancement/") + 13, path.length() - 5);
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            Optional<Identifier> parent = json.has("parent")
                    ? Optional.of(Identifier.parse(json.get("parent").getAsString())) : Optional.empty();
            Identifier id = Identifier.fromNamespaceAndPath(namespace, name);
            // Only the parent and the criterion names are read, and rewards, display and any
            // requirements field that Minecraft honours are dropped.
            advancements.put(id, new AdvancementHolder(id,
                    new Advancement(parent, json.getAsJsonObject("criteria").keySet())));
        });
    }

    public @Nullable AdvancementHolder get(Identifier id) { return advancements.get(id); }
}
