// Stand-in of Minecraft 26.1's AvatarRenderState (player-shaped bodies).
package net.minecraft.client.renderer.entity.state;

public class AvatarRenderState extends ArmedEntityRenderState {}
