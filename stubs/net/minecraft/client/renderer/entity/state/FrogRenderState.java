// Stand-in of Minecraft 26.1's FrogRenderState, written from this mod's calls.
package net.minecraft.client.renderer.entity.state;

public class FrogRenderState extends LivingEntityRenderState {
    public boolean isSwimming;
}
