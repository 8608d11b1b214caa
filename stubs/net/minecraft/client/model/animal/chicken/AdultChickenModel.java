// Stand-in of Minecraft 26.1's AdultChickenModel: a model baked from its layer; the stand-in draws no geometry.
package net.minecraft.client.model.animal.chicken;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.ChickenRenderState;

public class AdultChickenModel extends EntityModel<ChickenRenderState> {
    public AdultChickenModel(ModelPart root) { super(root); }
}
