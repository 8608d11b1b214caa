// Stand-in of Minecraft 26.1's ChickenRenderState, written from this mod's calls.
package net.minecraft.client.renderer.entity.state;

public class ChickenRenderState extends LivingEntityRenderState {
    public float flap;
    public float flapSpeed;
}
