// Stand-in of Minecraft 26.1's HoglinModel: a model baked from its layer; the stand-in draws no geometry.
package net.minecraft.client.model.monster.hoglin;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HoglinRenderState;

public class HoglinModel extends EntityModel<HoglinRenderState> {
    public HoglinModel(ModelPart root) { super(root); }
}
