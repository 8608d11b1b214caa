// Stand-in of Minecraft 26.1's TurtleRenderState, written from this mod's calls.
package net.minecraft.client.renderer.entity.state;

public class TurtleRenderState extends LivingEntityRenderState {
    public boolean isOnLand;
}
