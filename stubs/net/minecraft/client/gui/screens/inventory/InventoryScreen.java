// Stand-in of Minecraft 26.1's InventoryScreen: only its entity preview, drawn through the entity renderers.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.LivingEntity;

public final class InventoryScreen {
    private InventoryScreen() {}

    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor graphics, int x1, int y1, int x2, int y2,
                                                            int size, float yOffset, float mouseX, float mouseY,
                                                            LivingEntity entity) {
        // Box, size and mouse are ignored here; the game scales the entity and turns it toward the
        // mouse.
        Minecraft.getInstance().getEntityRenderDispatcher().submit(entity, 1.0F, graphics.entities());
    }
}
