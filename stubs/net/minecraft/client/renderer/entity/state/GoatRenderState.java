// Stand-in of Minecraft 26.1's GoatRenderState, written from this mod's calls.
package net.minecraft.client.renderer.entity.state;

public class GoatRenderState extends LivingEntityRenderState {
    public boolean hasLeftHorn;
    public boolean hasRightHorn;
}
