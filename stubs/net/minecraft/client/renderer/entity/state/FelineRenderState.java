// Stand-in of Minecraft 26.1's FelineRenderState, written from this mod's calls.
package net.minecraft.client.renderer.entity.state;

public class FelineRenderState extends LivingEntityRenderState {
    public boolean isSitting;
}
