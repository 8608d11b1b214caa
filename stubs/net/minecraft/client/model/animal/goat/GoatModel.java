// Stand-in of Minecraft 26.1's GoatModel: a model baked from its layer; the stand-in draws no geometry.
package net.minecraft.client.model.animal.goat;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.GoatRenderState;

public class GoatModel extends EntityModel<GoatRenderState> {
    public GoatModel(ModelPart root) { super(root); }
}
