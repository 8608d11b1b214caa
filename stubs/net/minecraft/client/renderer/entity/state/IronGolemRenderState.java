// Stand-in of Minecraft 26.1's IronGolemRenderState, written from this mod's calls.
package net.minecraft.client.renderer.entity.state;

public class IronGolemRenderState extends LivingEntityRenderState {}
