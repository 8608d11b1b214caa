// Stand-in of Minecraft 26.1's AdultTurtleModel: a model baked from its layer; the stand-in draws no geometry.
package net.minecraft.client.model.animal.turtle;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.TurtleRenderState;

public class AdultTurtleModel extends EntityModel<TurtleRenderState> {
    public AdultTurtleModel(ModelPart root) { super(root); }
}
