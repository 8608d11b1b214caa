// Stand-in of Minecraft 26.1's ModelPart: knows the layer it was baked from; no geometry.
package net.minecraft.client.model.geom;

public record ModelPart(ModelLayerLocation layer) {}
