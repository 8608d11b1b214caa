// Stand-in of Minecraft 26.1's PolarBearRenderState, written from this mod's calls.
package net.minecraft.client.renderer.entity.state;

public class PolarBearRenderState extends LivingEntityRenderState {}
