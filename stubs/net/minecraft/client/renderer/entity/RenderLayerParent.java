// Stand-in of Minecraft 26.1's RenderLayerParent: the renderer that a render layer is made with.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

/**
 * Declares no getModel, unlike the game's.
 */
public interface RenderLayerParent<S extends EntityRenderState, M extends EntityModel<? super S>> {}
