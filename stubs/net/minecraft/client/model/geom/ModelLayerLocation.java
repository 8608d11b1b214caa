// Stand-in of Minecraft 26.1's ModelLayerLocation, written from this mod's calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public record ModelLayerLocation(Identifier model, String layer) {}
