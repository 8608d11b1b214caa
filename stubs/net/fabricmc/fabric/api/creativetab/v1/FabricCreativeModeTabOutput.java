// Stand-in of Fabric API's FabricCreativeModeTabOutput: adds stacks to a tab's contents.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class FabricCreativeModeTabOutput {
    private final List<ItemStack> items;

    public FabricCreativeModeTabOutput(List<ItemStack> items) { this.items = items; }

    public void accept(ItemStack stack) { items.add(stack); }

    public void prepend(ItemStack stack) { items.add(0, stack); }
}
