// Stand-in of Minecraft 26.1's PandaRenderState, written from this mod's calls.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.animal.panda.Panda;

public class PandaRenderState extends LivingEntityRenderState {
    public boolean isSitting;
    public float sitAmount;
    public Panda.Gene variant = Panda.Gene.NORMAL;
}
