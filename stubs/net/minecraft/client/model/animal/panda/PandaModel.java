// Stand-in of Minecraft 26.1's PandaModel: a model baked from its layer; the stand-in draws no geometry.
package net.minecraft.client.model.animal.panda;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.PandaRenderState;

public class PandaModel extends EntityModel<PandaRenderState> {
    public PandaModel(ModelPart root) { super(root); }
}
