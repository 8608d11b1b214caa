// Stand-in of Minecraft 26.1's FoxRenderState, written from this mod's calls.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.animal.fox.Fox;

public class FoxRenderState extends LivingEntityRenderState {
    public boolean isSitting;
    public Fox.Variant variant = Fox.Variant.RED;
}
