// Stand-in of Minecraft 26.1's ArmedEntityRenderState: what a mob holds in its main hand.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ArmedEntityRenderState extends LivingEntityRenderState {
    public ItemStack mainHandItem = ItemStack.EMPTY;

    public static void extractArmedEntityRenderState(LivingEntity entity, ArmedEntityRenderState state, float partialTick) {
        state.mainHandItem = entity.getItemBySlot(EquipmentSlot.MAINHAND).copy();
    }
}
