// Stand-in of Minecraft 26.1's RabbitRenderState, written from this mod's calls.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.AnimationState;

public class RabbitRenderState extends LivingEntityRenderState {
    public final AnimationState hopAnimationState = new AnimationState();
}
