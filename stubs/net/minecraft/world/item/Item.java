// Stand-in of Minecraft 26.1's Item: its registry key, stack size and rarity; use hooks that do nothing by default.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class Item {
    private final ResourceKey<Item> key;
    private final int maxStackSize;

    public Item(Properties properties) {
        if (properties.key == null) throw new IllegalStateException("Item id not set");
        this.key = properties.key;
        this.maxStackSize = properties.maxStackSize;
    }

    /**
     * Always PASS in this stub, whereas Minecraft's Item.use also acts on components such as
     * consumables.
     */
    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public int getDefaultMaxStackSize() { return maxStackSize; }

    public String getDescriptionId() {
        return "item." + key.identifier().getNamespace() + "." + key.identifier().getPath();
    }

    public static class Properties {
        private ResourceKey<Item> key;
        private int maxStackSize = 64;
        private Rarity rarity = Rarity.COMMON;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties rarity(Rarity rarity) {
            // Stored but never read here; Minecraft turns it into the item's rarity component.
            this.rarity = rarity;
            return this;
        }

        public Properties setId(ResourceKey<Item> key) {
            this.key = key;
            return this;
        }
    }
}
