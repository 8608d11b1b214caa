// Stand-in of Minecraft 26.1's RenderLayer: an extra part drawn over an entity.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public abstract class RenderLayer<S extends EntityRenderState> {
    public abstract void submit(PoseStack pose, SubmitNodeCollector queue, S state);
}
