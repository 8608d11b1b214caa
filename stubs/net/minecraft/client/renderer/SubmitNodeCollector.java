// Stand-in of Minecraft 26.1's SubmitNodeCollector: keeps what was submitted for drawing, for a caller to read.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class SubmitNodeCollector {
    public record ModelSubmit(EntityModel<?> model, EntityRenderState state, Identifier texture) {}

    public final List<ModelSubmit> models = new ArrayList<>();
    public final List<ItemStack> items = new ArrayList<>();

    /**
     * The pose is dropped here; the game's collector draws the submitted model with that pose.
     */
    public <S extends EntityRenderState> void submitModel(EntityModel<? super S> model, S state, PoseStack pose, Identifier texture) {
        models.add(new ModelSubmit(model, state, texture));
    }

    public void submitItem(ItemStack stack, PoseStack pose) { items.add(stack); }
}
