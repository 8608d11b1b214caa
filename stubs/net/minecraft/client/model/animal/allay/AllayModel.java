// Stand-in of Minecraft 26.1's AllayModel: a model baked from its layer; the stand-in draws no geometry.
package net.minecraft.client.model.animal.allay;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AllayRenderState;

public class AllayModel extends EntityModel<AllayRenderState> {
    public AllayModel(ModelPart root) { super(root); }
}
