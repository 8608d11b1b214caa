// Stand-in of Minecraft 26.1's AxolotlRenderState, written from this mod's calls.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.animal.axolotl.Axolotl;

public class AxolotlRenderState extends LivingEntityRenderState {
    public float inWaterFactor;
    public float onGroundFactor;
    public float movingFactor;
    public Axolotl.Variant variant = Axolotl.Variant.LUCY;
}
