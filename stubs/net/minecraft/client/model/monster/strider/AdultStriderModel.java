// Stand-in of Minecraft 26.1's AdultStriderModel: a model baked from its layer; the stand-in draws no geometry.
package net.minecraft.client.model.monster.strider;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.StriderRenderState;

public class AdultStriderModel extends EntityModel<StriderRenderState> {
    public AdultStriderModel(ModelPart root) { super(root); }
}
