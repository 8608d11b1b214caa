// Stand-in of Minecraft 26.1's Attribute: an id and a default value.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.Identifier;

public record Attribute(Identifier id, double defaultValue) {}
