// Stand-in of Minecraft 26.1's BatRenderState, written from this mod's calls.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.AnimationState;

public class BatRenderState extends LivingEntityRenderState {
    public boolean isResting;
    public final AnimationState flyAnimationState = new AnimationState();
}
