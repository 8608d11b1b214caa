// Stand-in of Minecraft 26.1's AdvancementHolder, written from this mod's calls.
package net.minecraft.advancements;

import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id, Advancement value) {}
