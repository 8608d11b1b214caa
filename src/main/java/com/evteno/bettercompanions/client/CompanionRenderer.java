/*
 * Renders every non-player companion species, with one renderer instance set up per species.
 * During extraction it copies the vanilla state and runs the species' filler. It also stores the
 * chosen texture, and whether to use the variant model, as extra data on the render state. submit
 * switches the active model to match that flag before drawing, and getTextureLocation reads the
 * stored texture back. The factory's render states must implement FabricRenderState, because every
 * data access casts them to it.
 */
package com.evteno.bettercompanions.client;

import com.evteno.bettercompanions.entity.CompanionEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.client.rendering.v1.FabricRenderState;
import net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;

/**
 * One {@link MobRenderer} serving every non-player companion species.
 *
 * Each species supplies a render-state factory, a filler and a texture function,
 * and optionally a second model for variants.
 */
public class CompanionRenderer<S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends MobRenderer<CompanionEntity, S, M> {

    /** The texture to use this frame, read back by getTextureLocation. */
    static final RenderStateDataKey<Identifier> TEXTURE = RenderStateDataKey.create(() -> "bettercompanions:texture");

    /** Copies the companion's relevant state into the render state. */
    @FunctionalInterface
    public interface StateFiller<S> {
        /**
         * tickDelta is the partial tick passed through from extractRenderState.
         */
        void fill(CompanionEntity companion, S state, float tickDelta);
    }

    private final Supplier<S> stateFactory;
    private final StateFiller<S> filler;
    private final Function<CompanionEntity, Identifier> texture;

    public CompanionRenderer(EntityRendererProvider.Context ctx,
                             M model,
                             float shadowRadius,
                             Supplier<S> stateFactory,
                             StateFiller<S> filler,
                             Function<CompanionEntity, Identifier> texture) {
        super(ctx, model, shadowRadius);
        this.stateFactory = stateFactory;
        this.filler = filler;
        this.texture = texture;
        // mainModel keeps the constructor's model so submit can switch back to it after drawing a
        // companion that used altModel.
        this.mainModel = model;
    }

    private static final RenderStateDataKey<Boolean> ALT_MODEL =
            RenderStateDataKey.create(() -> "bettercompanions:alt_model");

    private final M mainModel;
    private M altModel;
    /**
     * Defaults to never matching, so without withVariantModel every companion uses mainModel.
     */
    private Predicate<CompanionEntity> useAlt = e -> false;

    /** Registers a second model, used for the companions that match {@code when}. */
    public CompanionRenderer<S, M> withVariantModel(M model, Predicate<CompanionEntity> when) {
        // Returns this so the call can be chained onto the constructor.
        this.altModel = model;
        this.useAlt = when;
        return this;
    }

    static FabricRenderState data(Object state) {
        // A state that does not implement FabricRenderState makes this cast throw
        // ClassCastException.
        return (FabricRenderState) state;
    }

    @Override
    public S createRenderState() {
        return stateFactory.get();
    }

    @Override
    public void extractRenderState(CompanionEntity entity, S state, float tickDelta) {
        // super runs first, so the filler can build on or overwrite the vanilla fields.
        super.extractRenderState(entity, state, tickDelta);
        filler.fill(entity, state, tickDelta);
        data(state).setData(TEXTURE, texture.apply(entity));
        // The flag is false whenever no variant model was registered, even if useAlt would match.
        data(state).setData(ALT_MODEL, altModel != null && useAlt.test(entity));
    }

    @Override
    public void submit(S state, PoseStack pose, SubmitNodeCollector queue, CameraRenderState camera) {
        // The inherited model field is reassigned on every submit because one renderer draws every
        // companion of its species. A missing or false flag selects mainModel.
        this.model = Boolean.TRUE.equals(data(state).getData(ALT_MODEL)) ? altModel : mainModel;
        super.submit(state, pose, queue, camera);
    }

    @Override
    public Identifier getTextureLocation(S state) {
        Identifier id = data(state).getData(TEXTURE);
        // When no texture was stored, the vanilla fox texture is used.
        return id != null ? id : Identifier.withDefaultNamespace("textures/entity/fox/fox.png");
    }
}
