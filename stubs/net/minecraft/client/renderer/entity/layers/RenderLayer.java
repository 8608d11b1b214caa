// Stand-in of Minecraft 26.1's RenderLayer: an extra part drawn over an entity, made with its renderer.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public abstract class RenderLayer<S extends EntityRenderState, M extends EntityModel<? super S>> {
    protected RenderLayer(RenderLayerParent<S, M> renderer) {}

    public abstract void submit(PoseStack pose, SubmitNodeCollector queue, S state);
}
