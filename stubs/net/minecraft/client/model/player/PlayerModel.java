// Stand-in of Minecraft 26.1's PlayerModel: a model baked from its layer; the stand-in draws no geometry.
package net.minecraft.client.model.player;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public class PlayerModel extends EntityModel<AvatarRenderState> {
    /**
     * Slim is ignored here, unlike the game's model.
     */
    public PlayerModel(ModelPart root, boolean slim) { super(root); }
}
