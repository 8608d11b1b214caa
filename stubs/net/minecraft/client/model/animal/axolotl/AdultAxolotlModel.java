// Stand-in of Minecraft 26.1's AdultAxolotlModel: a model baked from its layer; the stand-in draws no geometry.
package net.minecraft.client.model.animal.axolotl;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AxolotlRenderState;

public class AdultAxolotlModel extends EntityModel<AxolotlRenderState> {
    public AdultAxolotlModel(ModelPart root) { super(root); }
}
