/*
 * Checks what an owner does with a pet and what the pet gives back. That covers feeding treats,
 * toggling sit and follow by clicking, the sneak-click menu, and handing items to a Mini Me. It
 * also covers wander homes, sitting while the owner is away, perks applied as potion effects, and
 * levelling from xp. The click helper always uses the main hand, and openMenu ticks once so that
 * the client has the screen.
 */
package com.evteno.bettercompanions;

import static org.junit.jupiter.api.Assertions.*;

import com.evteno.bettercompanions.client.screen.CompanionScreen;
import com.evteno.bettercompanions.entity.CompanionEntity;
import com.evteno.bettercompanions.entity.CompanionSpecies;
import com.evteno.bettercompanions.pet.PetManager;
import com.evteno.bettercompanions.pet.PetRecord;

import java.util.Set;
import java.util.stream.IntStream;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CompanionCareTest extends HostTest {
    static final CompanionSpecies FOX = CompanionSpecies.FOX;

    void click(CompanionEntity pet) { player.interactOn(pet, InteractionHand.MAIN_HAND); }

    void emptyHand() { player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY); }

    /** Sneak-clicks the pet with an empty hand and returns the menu the client opens. */
    CompanionScreen openMenu(CompanionEntity pet) {
        emptyHand();
        player.setShiftKeyDown(true);
        click(pet);
        player.setShiftKeyDown(false);
        host.tick(1);
        return assertInstanceOf(CompanionScreen.class, host.client.screen);
    }

    /**
     * Throws if the player has no speed effect, so callers assert presence first or expect one.
     */
    int speedAmplifier() { return player.getEffect(MobEffects.SPEED).getAmplifier(); }

    @Test
    void ownerFeedsTogglesOpensMenuAndHandsItems() {
        CompanionEntity fox = companion(FOX, 2);
        fox.setHealth(4);
        ItemStack treats = hold(ModRegistry.COMPANION_TREAT, 2);
        click(fox);
        // A treat on a fox at 4 health heals it to 10, gives 10 xp and uses one treat.
        assertEquals(10, fox.getHealth());
        assertEquals(10, record(fox).xp);
        assertEquals(1, treats.getCount());

        emptyHand();
        // An empty-hand click toggles between sit and follow, and each toggle sends a chat line.
        click(fox);
        assertTrue(fox.isOrderedToSit());
        assertEquals("Fox is sitting.", lastMessage());
        click(fox);
        assertEquals(CompanionEntity.MODE_FOLLOW, fox.getMode());
        assertEquals("Fox is following you.", lastMessage());

        CompanionEntity rex = companion(FOX, -2);
        rex.setCustomName(Component.literal("Rex"));
        CompanionScreen menu = openMenu(rex);
        // The menu's name box starts out filled with the pet's custom name.
        assertEquals("Rex", menu.children().stream().filter(EditBox.class::isInstance)
                .map(w -> ((EditBox) w).getValue()).findFirst().orElse(null));
        // A sneak-click opens the menu without toggling sit.
        assertFalse(rex.isOrderedToSit());

        CompanionEntity mini = companion(CompanionSpecies.MINI_ME, 3);
        hold(ModRegistry.PET_WHISTLE, 1);
        // The first click hands the whistle to the Mini Me. The second swaps in one golden apple
        // and returns the whistle to one of the player's 36 inventory slots.
        click(mini);
        ItemStack apples = hold(Items.GOLDEN_APPLE, 3);
        click(mini);
        assertEquals(2, apples.getCount());
        ItemStack held = mini.getItemBySlot(EquipmentSlot.MAINHAND);
        assertTrue(held.is(Items.GOLDEN_APPLE) && held.getCount() == 1);
        assertTrue(IntStream.range(0, 36).anyMatch(i -> player.getInventory().getItem(i).is(ModRegistry.PET_WHISTLE)));
        assertTrue(lastMessage().startsWith("Mini Me is now holding"), lastMessage());
    }

    @Test
    void miniMeDropsWhatItHeldAtTheFeetWhenTheInventoryIsFull() {
        CompanionEntity mini = companion(CompanionSpecies.MINI_ME, 3);
        hold(ModRegistry.PET_WHISTLE, 1);
        click(mini);
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            // Every inventory slot is filled with name tags so that the returned whistle has no
            // slot to go to.
            player.getInventory().setItem(i, new ItemStack(Items.NAME_TAG));
        }
        hold(Items.GOLDEN_APPLE, 2);
        click(mini);
        ItemEntity drop = level.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox(), e -> true).get(0);
        assertTrue(drop.getItem().is(ModRegistry.PET_WHISTLE));
        // The whistle drops at the player's feet with no pickup delay.
        assertFalse(drop.hasPickUpDelay());
    }

    @Test
    void wanderSetsAHomeAndAFollowerSitsWhileItsOwnerIsAway() {
        CompanionEntity fox = companion(FOX, 3);
        CompanionScreen menu = openMenu(fox);
        AbstractWidget wander = menu.children().stream()
                .filter(w -> w.getMessage().getString().equals("Wander")).findFirst().orElseThrow();
        // Left-clicks one pixel inside the Wander button. The tick lets the request reach the
        // server.
        menu.mouseClicked(new MouseButtonEvent(wander.getX() + 1, wander.getY() + 1, 0), false);
        host.tick(1);
        assertEquals(CompanionEntity.MODE_WANDER, fox.getMode());
        assertEquals(new BlockPos(3, 64, 0), fox.getHomePosition());
        // Wander sets the home at the fox's block with radius 12.
        assertEquals(12, fox.getHomeRadius());

        click(fox);
        // The menu emptied the hand, so this click sets sit and clears the home.
        assertEquals(CompanionEntity.MODE_SIT, fox.getMode());
        assertFalse(fox.hasHome());
        host.tick(1);
        fox.setInWater(true);
        host.tick(1);
        // In water the fox leaves its sitting pose so that it can float.
        assertFalse(fox.isInSittingPose(), "let float");
        fox.setInWater(false);
        click(fox);
        host.tick(1);
        assertFalse(fox.isInSittingPose());

        // An owner in another dimension makes a following fox sit. Coming back makes it stand
        // again.
        player.teleportTo(host.server.getLevel(Level.NETHER), 0, 64, 0, Set.of(), 0, 0, false);
        host.tick(1);
        assertTrue(fox.isInSittingPose());
        player.teleportTo(level, 0, 64, 0, Set.of(), 0, 0, false);
        host.tick(1);
        assertFalse(fox.isInSittingPose());
        host.leave();
        host.tick(1);
        assertTrue(fox.isInSittingPose());
        // After the owner leaves, the fox sits only as a pose: its mode stays FOLLOW.
        assertEquals(CompanionEntity.MODE_FOLLOW, fox.getMode());
    }

    @Test
    void threeFoxesGiveSpeedTwoEveryInterval() {
        for (int x = 2; x <= 4; x++) companion(FOX, x);
        host.tick(1);
        // Three foxes give speed amplifier 2 on the first tick.
        assertEquals(2, speedAmplifier());
        player.removeEffect(MobEffects.SPEED);
        // Once removed, speed does not return until the perk's interval has passed, on exactly the
        // interval-th tick.
        host.tick(FOX.perk.interval() - 1);
        assertFalse(player.hasEffect(MobEffects.SPEED));
        host.tick(1);
        assertEquals(2, speedAmplifier());
    }

    @Test
    void perksNeedRangeAndTheSameLevelAndStopStackingAtTheCap() {
        // A fox at x 13 is out of range, and the one in the Nether is on another level, so neither
        // gives speed.
        companion(FOX, 13);
        PetManager.spawnCompanion(player, FOX, host.server.getLevel(Level.NETHER), new BlockPos(0, 64, 0), 0);
        host.tick(1);
        assertFalse(player.hasEffect(MobEffects.SPEED));
        for (int x = 1; x <= 4; x++) companion(FOX, x);
        host.tick(1);
        // Five nearby foxes still give amplifier 2, so the bonus stops growing at the cap.
        assertEquals(2, speedAmplifier());

        player.setOnGround(false);
        // The owner is made airborne and falling, so the chick's slow falling perk applies.
        player.setDeltaMovement(new Vec3(0, -1, 0));
        companion(CompanionSpecies.CHICK, 2);
        host.tick(1);
        assertTrue(player.hasEffect(MobEffects.SLOW_FALLING));
        player.setInWater(true);
        companion(CompanionSpecies.AXOLOTL, 3);
        host.tick(1);
        assertTrue(player.hasEffect(MobEffects.DOLPHINS_GRACE));
    }

    @Test
    void treatsKillsAndTimeTogetherLevelAPetUp() {
        CompanionEntity fox = companion(FOX, 2);
        PetRecord record = record(fox);
        // 1200 ticks make one minute together.
        host.tick(1200);
        assertEquals(1, record.minutesTogether);
        hold(ModRegistry.COMPANION_TREAT, 2);
        click(fox);
        Creeper creeper = EntityType.CREEPER.create(level, EntitySpawnReason.MOB_SUMMONED);
        creeper.setPos(4, 64, 0);
        level.addFreshEntity(creeper);
        // Damage dealt by the fox that kills the creeper counts as the fox's kill. With the treat,
        // it brings xp to 27.
        creeper.hurtServer(level, level.damageSources().mobAttack(fox), 1000);
        assertEquals(1, record.kills);
        assertEquals(27, record.xp);

        fox.setHealth(5);
        // The treat's 10 xp takes 27 to 37. Level 1 costs 30, leaving 7.
        click(fox);
        assertEquals(1, record.level);
        assertEquals(7, record.xp);
        assertEquals(1.0, fox.getAttribute(Attributes.MAX_HEALTH).getModifier(BetterCompanions.id("level_bonus")).amount());
        assertEquals(0.25, fox.getAttribute(Attributes.ATTACK_DAMAGE).getModifier(BetterCompanions.id("level_bonus")).amount());
        assertEquals(17, fox.getMaxHealth());
        // Health 5 plus a treat would not reach 17, so the level up fills the fox's health.
        assertEquals(17, fox.getHealth());
        assertEquals("Fox reached level 1!", lastMessage());
        assertTrue(hasAdvancement("bodyguard"));
    }

    @Test
    void xpCarriesOverSeveralLevelsAndStopsAtTheCap() {
        CompanionEntity fox = companion(FOX, 2);
        // 120 xp: level 1 takes 30, leaving 90, and level 2 takes 50, leaving 40.
        PetManager.addXp(fox, 120);
        assertEquals(2, record(fox).level);
        assertEquals(40, record(fox).xp);
        assertFalse(hasAdvancement("seasoned_companion"));

        PetManager.addXp(fox, 100_000);
        // At the level 20 cap the xp left over is dropped to 0. Max health is 36, the base of 16
        // plus 1 per level.
        assertEquals(20, record(fox).level);
        assertEquals(0, record(fox).xp);
        assertEquals(36, fox.getMaxHealth());
        assertTrue(hasAdvancement("seasoned_companion"));
        assertTrue(hasAdvancement("legendary_bond"));
    }
}
