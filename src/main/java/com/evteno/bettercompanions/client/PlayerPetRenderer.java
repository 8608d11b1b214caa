package com.evteno.bettercompanions.client;

import com.evteno.bettercompanions.entity.PlayerPetEntity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.player.PlayerModelType;

/**
 * Draws a Mini Me with the player model in the skin {@link ClientSkins#resolve} gives it, slim or
 * wide as that skin says, with the item it holds in its main hand.
 */
public class PlayerPetRenderer extends CompanionRenderer<AvatarRenderState, PlayerModel> {

    public PlayerPetRenderer(EntityRendererProvider.Context ctx) {
        // The wide-armed model is the default; the texture is looked up for each pet from the skin
        // ClientSkins resolves for it.
        super(ctx, new PlayerModel(ctx.bakeLayer(ModelLayers.PLAYER), false), 0.5f, AvatarRenderState::new,
                ArmedEntityRenderState::extractArmedEntityRenderState,
                e -> ClientSkins.resolve((PlayerPetEntity) e).body().texturePath());
        // The slim-armed model replaces the wide one whenever the resolved skin is slim.
        withVariantModel(new PlayerModel(ctx.bakeLayer(ModelLayers.PLAYER_SLIM), true),
                e -> ClientSkins.resolve((PlayerPetEntity) e).model() == PlayerModelType.SLIM);
        // The held item comes from the armed state that extractArmedEntityRenderState fills in
        // above; without that extractor this layer has no item to draw.
        addLayer(new ItemInHandLayer<>(this));
    }
}
