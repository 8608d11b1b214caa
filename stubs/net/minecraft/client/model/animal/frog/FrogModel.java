// Stand-in of Minecraft 26.1's FrogModel: a model baked from its layer; the stand-in draws no geometry.
package net.minecraft.client.model.animal.frog;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.FrogRenderState;

public class FrogModel extends EntityModel<FrogRenderState> {
    public FrogModel(ModelPart root) { super(root); }
}
