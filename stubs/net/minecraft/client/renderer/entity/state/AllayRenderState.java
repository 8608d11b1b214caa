// Stand-in of Minecraft 26.1's AllayRenderState, written from this mod's calls.
package net.minecraft.client.renderer.entity.state;

public class AllayRenderState extends LivingEntityRenderState {}
