// Stand-in of Minecraft 26.1's LivingEntityRenderState, written from this mod's calls.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float scale = 1.0F;
    public boolean isBaby;
}
