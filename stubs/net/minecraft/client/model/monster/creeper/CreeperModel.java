// Stand-in of Minecraft 26.1's CreeperModel: a model baked from its layer; the stand-in draws no geometry.
package net.minecraft.client.model.monster.creeper;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;

public class CreeperModel extends EntityModel<CreeperRenderState> {
    public CreeperModel(ModelPart root) { super(root); }
}
