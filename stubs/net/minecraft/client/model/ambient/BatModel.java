// Stand-in of Minecraft 26.1's BatModel: a model baked from its layer; the stand-in draws no geometry.
package net.minecraft.client.model.ambient;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.BatRenderState;

public class BatModel extends EntityModel<BatRenderState> {
    public BatModel(ModelPart root) { super(root); }
}
