// Stand-in of Minecraft 26.1's AdultOcelotModel: a model baked from its layer; the stand-in draws no geometry.
package net.minecraft.client.model.animal.feline;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.FelineRenderState;

public class AdultOcelotModel extends EntityModel<FelineRenderState> {
    public AdultOcelotModel(ModelPart root) { super(root); }
}
