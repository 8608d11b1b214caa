// Stand-in of Minecraft 26.1's PlayerAdvancements: the criteria a player has been awarded.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

public final class PlayerAdvancements {
    private final Map<Identifier, Set<String>> awarded = new HashMap<>();

    /** Awards one criterion of the advancement; false if it has no such criterion or already had it. */
    public boolean award(AdvancementHolder advancement, String criterion) {
        if (!advancement.value().criteria().contains(criterion)) return false;
        return awarded.computeIfAbsent(advancement.id(), id -> new HashSet<>()).add(criterion);
    }

    public boolean isDone(AdvancementHolder advancement) {
        return awarded.getOrDefault(advancement.id(), Set.of()).containsAll(advancement.value().criteria());
    }
}
