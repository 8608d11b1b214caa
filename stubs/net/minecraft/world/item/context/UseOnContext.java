// Stand-in of Minecraft 26.1's UseOnContext: an item used on a block face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public record UseOnContext(Level getLevel, @Nullable Player getPlayer, InteractionHand getHand,
                           BlockPos getClickedPos, Direction getClickedFace) {
    /**
     * With no player this gives EMPTY; Minecraft's context keeps its own stack.
     */
    public ItemStack getItemInHand() {
        return getPlayer == null ? ItemStack.EMPTY : getPlayer.getItemInHand(getHand);
    }
}
