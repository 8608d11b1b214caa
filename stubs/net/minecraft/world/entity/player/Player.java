// Stand-in of Minecraft 26.1's Player: inventory, abilities, sneaking, messages kept in a list, right-clicks on entities.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final List<Component> messages = new ArrayList<>();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public Inventory getInventory() { return inventory; }

    public Abilities getAbilities() { return abilities; }

    /** Every chat and overlay message sent to this player, oldest first. */
    public List<Component> messages() { return messages; }

    /**
     * Messages only go into the list here; in Minecraft they are sent to the player's client.
     */
    public void sendSystemMessage(Component message) { messages.add(message); }

    public void sendOverlayMessage(Component message) { messages.add(message); }

    /**
     * Always true here, unlike Minecraft, which refuses when both players are on one team that
     * disallows friendly fire.
     */
    public boolean canHarmPlayer(Player other) { return true; }

    @Override
    public Component getDisplayName() { return Component.literal(name); }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getItem(inventory.selected) : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.selected, stack);
        else super.setItemSlot(slot, stack);
    }

    /** A right-click on an entity: Fabric's callback first, then the entity's own handling. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        InteractionResult result = UseEntityCallback.EVENT.invoker().interact(this, level(), hand, entity, null);
        return result != InteractionResult.PASS ? result : entity.interact(this, hand);
    }
}
