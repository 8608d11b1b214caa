// Stand-in of Minecraft 26.1's BeeRenderState, written from this mod's calls.
package net.minecraft.client.renderer.entity.state;

public class BeeRenderState extends LivingEntityRenderState {
    public boolean hasStinger;
    public boolean isOnGround;
}
