// Stand-in of Minecraft 26.1's AdultBeeModel: a model baked from its layer; the stand-in draws no geometry.
package net.minecraft.client.model.animal.bee;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.BeeRenderState;

public class AdultBeeModel extends EntityModel<BeeRenderState> {
    public AdultBeeModel(ModelPart root) { super(root); }
}
