// Stand-in of Minecraft 26.1's ItemInHandLayer: submits the item in the main hand.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;

public class ItemInHandLayer<S extends ArmedEntityRenderState, M extends EntityModel<S>> extends RenderLayer<S, M> {
    public ItemInHandLayer(RenderLayerParent<S, M> renderer) { super(renderer); }

    @Override
    public void submit(PoseStack pose, SubmitNodeCollector queue, S state) {
        // Only the main-hand item is submitted, with no arm placement, unlike Minecraft, which
        // draws both hands' items at the arms.
        if (!state.mainHandItem.isEmpty()) queue.submitItem(state.mainHandItem, pose);
    }
}
