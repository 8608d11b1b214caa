// Stand-in of Minecraft 26.1's PigModel: a model baked from its layer; the stand-in draws no geometry.
package net.minecraft.client.model.animal.pig;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class PigModel extends EntityModel<LivingEntityRenderState> {
    public PigModel(ModelPart root) { super(root); }
}
