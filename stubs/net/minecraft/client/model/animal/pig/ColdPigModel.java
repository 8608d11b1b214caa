// Stand-in of Minecraft 26.1's ColdPigModel: a model baked from its layer; the stand-in draws no geometry.
package net.minecraft.client.model.animal.pig;

import net.minecraft.client.model.geom.ModelPart;

public class ColdPigModel extends PigModel {
    public ColdPigModel(ModelPart root) { super(root); }
}
