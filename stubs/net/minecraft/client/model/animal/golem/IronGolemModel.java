// Stand-in of Minecraft 26.1's IronGolemModel: a model baked from its layer; the stand-in draws no geometry.
package net.minecraft.client.model.animal.golem;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.IronGolemRenderState;

public class IronGolemModel extends EntityModel<IronGolemRenderState> {
    public IronGolemModel(ModelPart root) { super(root); }
}
