// Stand-in of Minecraft 26.1's Advancement: its parent and the names of its criteria.
package net.minecraft.advancements;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;

public record Advancement(Optional<Identifier> parent, Set<String> criteria) {}
