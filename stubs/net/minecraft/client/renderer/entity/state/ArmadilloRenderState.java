// Stand-in of Minecraft 26.1's ArmadilloRenderState, written from this mod's calls.
package net.minecraft.client.renderer.entity.state;

public class ArmadilloRenderState extends LivingEntityRenderState {}
