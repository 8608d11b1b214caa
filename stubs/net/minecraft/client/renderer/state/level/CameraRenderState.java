// Stand-in of Minecraft 26.1's CameraRenderState: the stand-in has no camera to describe.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {}
