// Stand-in of Minecraft 26.1's TagKey, written from this mod's calls.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

/**
 * No registry is kept, so same-named tags of any registry compare equal, unlike Minecraft.
 */
public record TagKey<T>(Identifier location) {}
