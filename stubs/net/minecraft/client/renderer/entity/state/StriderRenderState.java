// Stand-in of Minecraft 26.1's StriderRenderState, written from this mod's calls.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.item.ItemStack;

public class StriderRenderState extends LivingEntityRenderState {
    public boolean isSuffocating;
    public boolean isRidden;
    public ItemStack saddle = ItemStack.EMPTY;
}
