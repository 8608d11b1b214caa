// Stand-in of Minecraft 26.1's HoglinRenderState, written from this mod's calls.
package net.minecraft.client.renderer.entity.state;

public class HoglinRenderState extends LivingEntityRenderState {
    public boolean isConverting;
}
