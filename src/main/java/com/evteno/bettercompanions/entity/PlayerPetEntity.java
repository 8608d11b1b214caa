/*
 * Extends the companion entity with two synced values, a skin hash and a slim-arms flag, which are
 * saved under "SkinHash" and "SlimArms" and read back with the same defaults they are defined
 * with. Right-clicking with a non-empty stack moves one item into the main hand on the server and
 * returns the previously held item to the player. returnHeldItem empties the hand in the same way.
 * Both paths hand items over through giveOrDrop, which spawns the item at the player when the
 * inventory cannot take it.
 */
package com.evteno.bettercompanions.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * A mini player companion: it wears a skin (by hash, with slim or wide arms)
 * and holds one item handed to it with right-click.
 */
public class PlayerPetEntity extends CompanionEntity {

	private static final EntityDataAccessor<String> DATA_SKIN =
		SynchedEntityData.defineId(PlayerPetEntity.class, EntityDataSerializers.STRING);
	private static final EntityDataAccessor<Boolean> DATA_SLIM =
		SynchedEntityData.defineId(PlayerPetEntity.class, EntityDataSerializers.BOOLEAN);

	public PlayerPetEntity(EntityType<? extends CompanionEntity> type, Level level) {
		super(type, level);
		// Marks the main hand as a guaranteed drop, so a held item is always dropped instead of at
		// the normal equipment chance.
		setGuaranteedDrop(EquipmentSlot.MAINHAND);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		// The defaults are no skin hash and wide arms. readAdditionalSaveData falls back to the
		// same values.
		builder.define(DATA_SKIN, "");
		builder.define(DATA_SLIM, false);
	}

	public String getSkinHash() {
		return this.entityData.get(DATA_SKIN);
	}

	public boolean isSlim() {
		return this.entityData.get(DATA_SLIM);
	}

	public void setSkin(String hash, boolean slim) {
		this.entityData.set(DATA_SKIN, hash);
		this.entityData.set(DATA_SLIM, slim);
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		super.addAdditionalSaveData(output);
		output.putString("SkinHash", getSkinHash());
		output.putBoolean("SlimArms", isSlim());
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		super.readAdditionalSaveData(input);
		// If the keys are missing, the skin comes back as "" and false, which matches the synced
		// defaults.
		setSkin(input.getStringOr("SkinHash", ""), input.getBooleanOr("SlimArms", false));
	}

	/** Holding: one item of the stack you hand it goes to the mainhand, and
	 * the item it held before comes back to you. */
	@Override
	protected @Nullable InteractionResult interactSpecial(Player player, InteractionHand hand, ItemStack stack) {
		// An empty hand is not handled by this method and yields null.
		if (stack.isEmpty()) {
			return null;
		}
		// Only the server changes the slots. The client still returns SUCCESS so that both sides
		// report the same result.
		if (!level().isClientSide()) {
			ItemStack previous = getItemBySlot(EquipmentSlot.MAINHAND);
			// The old item is read before the slot is replaced so it isn't lost. With a stack of
			// 16, the pet holds 1 and the player keeps 15.
			setItemSlot(EquipmentSlot.MAINHAND, stack.copyWithCount(1));
			stack.shrink(1);
			giveOrDrop(player, previous);
			if (player instanceof ServerPlayer serverPlayer) {
				serverPlayer.sendOverlayMessage(Component.translatable("message.bettercompanions.mini_me_holds",
					getDisplayName(), getItemBySlot(EquipmentSlot.MAINHAND).getHoverName()));
			}
		}
		return InteractionResult.SUCCESS;
	}

	/** Empties the hand back into the owner's inventory, dropping the item
	 * at the owner's feet if it does not fit */
	public void returnHeldItem(Player owner) {
		ItemStack held = getItemBySlot(EquipmentSlot.MAINHAND);
		if (held.isEmpty()) {
			return;
		}
		// The slot is cleared before the item is handed back, so the item never exists both in the
		// hand and with the owner.
		setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
		giveOrDrop(owner, held);
	}

	private static void giveOrDrop(Player player, ItemStack stack) {
		// Inventory.add returns false when it cannot place the whole stack. What is left of the
		// stack is then dropped half a block above the player's position.
		if (!stack.isEmpty() && !player.getInventory().add(stack)) {
			ItemEntity item = new ItemEntity(
				player.level(), player.getX(), player.getY() + 0.5, player.getZ(), stack);
			// Without a pickup delay, the owner can collect the dropped item at once.
			item.setNoPickUpDelay();
			player.level().addFreshEntity(item);
		}
	}

	/**
	 * Reports false so that the entity is not treated as able to collect loot. The hand then
	 * changes only through interactSpecial and returnHeldItem.
	 */
	public boolean canPickUpLoot() {
		return false;
	}
}
