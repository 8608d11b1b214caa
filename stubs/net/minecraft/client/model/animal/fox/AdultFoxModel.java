// Stand-in of Minecraft 26.1's AdultFoxModel: a model baked from its layer; the stand-in draws no geometry.
package net.minecraft.client.model.animal.fox;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.FoxRenderState;

public class AdultFoxModel extends EntityModel<FoxRenderState> {
    public AdultFoxModel(ModelPart root) { super(root); }
}
