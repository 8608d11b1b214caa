// Stand-in of Minecraft 26.1's PoseStack: the stand-in draws nothing, so it holds no transforms.
package com.mojang.blaze3d.vertex;

public final class PoseStack {}
