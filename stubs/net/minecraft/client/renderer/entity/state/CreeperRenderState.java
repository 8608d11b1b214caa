// Stand-in of Minecraft 26.1's CreeperRenderState, written from this mod's calls.
package net.minecraft.client.renderer.entity.state;

public class CreeperRenderState extends LivingEntityRenderState {}
