// Stand-in of Minecraft 26.1's LivingEntityRenderer: submits its model with its texture, then its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    protected M model;
    private final List<RenderLayer<S, M>> layers = new ArrayList<>();

    /**
     * The stub drops shadowRadius, so no shadow is drawn; Minecraft keeps it as the renderer's
     * shadow size.
     */
    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    protected void addLayer(RenderLayer<S, M> layer) { layers.add(layer); }

    public abstract Identifier getTextureLocation(S state);

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.scale = entity.getScale();
        state.isBaby = entity.isBaby();
    }

    @Override
    public void submit(S state, PoseStack pose, SubmitNodeCollector queue, CameraRenderState camera) {
        // Unlike Minecraft, the pose is not rotated, scaled or flipped first, so state.scale has
        // no effect here.
        queue.submitModel(model, state, pose, getTextureLocation(state));
        for (RenderLayer<S, M> layer : layers) layer.submit(pose, queue, state);
        super.submit(state, pose, queue, camera);
    }
}
