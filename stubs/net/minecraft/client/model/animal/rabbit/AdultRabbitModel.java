// Stand-in of Minecraft 26.1's AdultRabbitModel: a model baked from its layer; the stand-in draws no geometry.
package net.minecraft.client.model.animal.rabbit;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.RabbitRenderState;

public class AdultRabbitModel extends EntityModel<RabbitRenderState> {
    public AdultRabbitModel(ModelPart root) { super(root); }
}
