// Stand-in of Minecraft 26.1's AdultArmadilloModel: a model baked from its layer; the stand-in draws no geometry.
package net.minecraft.client.model.animal.armadillo;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.ArmadilloRenderState;

public class AdultArmadilloModel extends EntityModel<ArmadilloRenderState> {
    public AdultArmadilloModel(ModelPart root) { super(root); }
}
