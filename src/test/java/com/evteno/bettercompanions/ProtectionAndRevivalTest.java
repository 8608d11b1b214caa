/*
 * Covers how companions are shielded from their owner and from explosions, how dead pets are
 * revived or forgotten through menu actions, and how release turns pets back into wild or untamed
 * animals. Menu actions are sent from the client as PetAction packets and the server runs them on
 * the following tick, so checks come after menu returns. Killed pets keep a PetRegistry record
 * marked dead, which revive, forget and release read and change.
 */
package com.evteno.bettercompanions;

import static org.junit.jupiter.api.Assertions.*;

import com.evteno.bettercompanions.entity.CompanionEntity;
import com.evteno.bettercompanions.entity.CompanionSpecies;
import com.evteno.bettercompanions.network.Payloads.PetAction;
import com.evteno.bettercompanions.pet.PetManager;
import com.evteno.bettercompanions.pet.PetRecord;
import com.evteno.bettercompanions.pet.PetRegistry;

import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ProtectionAndRevivalTest extends HostTest {

    /** A menu button: the client sends the action, the server handles it on its next tick. */
    void menu(UUID pet, int action) {
        ClientPlayNetworking.send(new PetAction(pet, action, ""));
        host.tick(1);
    }

    /**
     * 100 generic damage is far past a fox's 16 health, so the pet dies and its record is marked
     * dead.
     */
    CompanionEntity killed(CompanionSpecies species, int x) {
        CompanionEntity pet = companion(species, x);
        pet.hurtServer(level, level.damageSources().generic(), 100);
        return pet;
    }

    @Test
    void ownerHitsNeedSneakingAndCreeplingsStopExplosions() {
        CompanionEntity fox = companion(CompanionSpecies.FOX, 2);
        // Hits from an owner who is not sneaking are ignored, and hurtServer reports no damage.
        assertFalse(fox.hurtServer(level, level.damageSources().playerAttack(player), 4));
        player.setShiftKeyDown(true);
        assertTrue(fox.hurtServer(level, level.damageSources().playerAttack(player), 4));
        // 16 health minus the 4-point hit leaves 12.
        assertEquals(12, fox.getHealth());

        Creeper creeper = EntityType.CREEPER.create(level, EntitySpawnReason.MOB_SUMMONED);
        CompanionEntity creepling = companion(CompanionSpecies.CREEPLING, 5);
        // With a creepling nearby, creeper explosion damage is refused for both the owner and
        // other pets.
        assertFalse(player.hurtServer(level, level.damageSources().explosion(creeper), 4));
        assertFalse(fox.hurtServer(level, level.damageSources().explosion(creeper), 4));
        // Moving the creepling to x 30 takes it out of range, so the next blasts land.
        creepling.setPos(30, 64, 0);
        assertTrue(player.hurtServer(level, level.damageSources().explosion(creeper), 4));
        assertTrue(fox.hurtServer(level, level.damageSources().explosion(creeper), 4));
        // The explosion takes another 4, bringing the fox from 12 to 8.
        assertEquals(8, fox.getHealth());
    }

    @Test
    void fallenPetsAreRevivedWithAGoldenAppleOrFreeInCreative() {
        CompanionEntity fox = companion(CompanionSpecies.FOX, 2);
        fox.setCustomName(Component.literal("Rusty"));
        fox.hurtServer(level, level.damageSources().generic(), 100);
        assertTrue(record(fox).dead);
        // Death leaves a soul in the record; the revived pet below keeps its custom name.
        assertNotNull(record(fox).soul);
        assertEquals("Rusty has fallen! Press Open Pet Menu to revive it with a golden apple.", lastMessage());

        ItemStack apple = hold(Items.GOLDEN_APPLE, 1);
        // The pet comes back at the player's position, so moving the player first makes that
        // visible.
        player.setPos(20, 70, -5);
        menu(fox.getUUID(), PetAction.REVIVE);
        // The revived companion keeps its old UUID, so it can be looked up by it.
        CompanionEntity revived = (CompanionEntity) level.getEntity(fox.getUUID());
        assertEquals("Rusty", revived.getCustomName().getString());
        assertEquals(20, revived.getX());
        assertEquals(70, revived.getY());
        assertEquals(-5, revived.getZ());
        // It returns at full health, 16 for a fox, and the golden apple in hand is used up.
        assertEquals(16, revived.getHealth());
        assertTrue(apple.isEmpty());
        assertFalse(record(revived).dead);
        assertEquals("Rusty is back by your side!", lastMessage());
        assertTrue(hasAdvancement("second_chance"));

        // an enchanted apple anywhere in the inventory does too
        ItemStack enchanted = new ItemStack(Items.ENCHANTED_GOLDEN_APPLE, 2);
        // The apples sit in inventory slot 7 rather than being held; one of the two is used.
        player.getInventory().setItem(7, enchanted);
        CompanionEntity bunny = killed(CompanionSpecies.BUNNY, 3);
        menu(bunny.getUUID(), PetAction.REVIVE);
        assertTrue(level.getEntity(bunny.getUUID()).isAlive());
        assertEquals(1, enchanted.getCount());

        // In creative, revival costs nothing, so the enchanted apple count stays at 1.
        player.getAbilities().instabuild = true;
        CompanionEntity frog = killed(CompanionSpecies.FROG, 4);
        menu(frog.getUUID(), PetAction.REVIVE);
        assertTrue(level.getEntity(frog.getUUID()).isAlive());
        assertEquals(1, enchanted.getCount());

        // a pet whose UUID was taken meanwhile comes back under a fresh one, with its progress
        CompanionEntity panda = companion(CompanionSpecies.PANDA, 5);
        PetManager.addXp(panda, 40);
        panda.hurtServer(level, level.damageSources().generic(), 100);
        // A plain fox takes the dead panda's UUID, so the revived panda cannot reuse it.
        Entity stranger = EntityType.FOX.create(level, EntitySpawnReason.MOB_SUMMONED);
        stranger.setUUID(panda.getUUID());
        level.addFreshEntity(stranger);
        menu(panda.getUUID(), PetAction.REVIVE);
        // The record under the old UUID is gone; the panda is found by owner and type under its
        // new id, still level 1 from the 40 xp.
        assertNull(PetRegistry.get().get(panda.getUUID()));
        PetRecord moved = PetRegistry.get().byOwner(player.getUUID()).stream()
                .filter(r -> r.type.equals("bettercompanions:panda")).findFirst().orElseThrow();
        assertTrue(level.getEntity(UUID.fromString(moved.id)).isAlive());
        assertFalse(moved.dead);
        assertEquals(1, moved.level);
    }

    @Test
    void deadPetsNeedAnAppleAndOnlyDeadOnesAreForgotten() {
        CompanionEntity alive = companion(CompanionSpecies.FOX, 2);
        CompanionEntity dead = killed(CompanionSpecies.BUNNY, 3);
        menu(dead.getUUID(), PetAction.REVIVE);
        // With no apple in the inventory the revive is refused, and the bunny stays dead and
        // absent from the world.
        assertEquals("You need a golden apple to revive a pet.", lastMessage());
        assertTrue(record(dead).dead);
        assertNull(level.getEntity(dead.getUUID()));

        // Forget only removes dead pets, so the living fox keeps its record.
        menu(alive.getUUID(), PetAction.FORGET);
        menu(dead.getUUID(), PetAction.FORGET);
        assertNotNull(record(alive));
        assertNull(record(dead));
    }

    @Test
    void releaseFreesCompanionsAndVanillaPets() {
        CompanionEntity fox = companion(CompanionSpecies.FOX, 4);
        menu(fox.getUUID(), PetAction.RELEASE);
        assertTrue(fox.isRemoved());
        assertNull(record(fox));
        assertEquals("Fox has been released.", lastMessage());
        // Any other entity in the fox's old box is the wild replacement; it must be a vanilla fox
        // at the same x.
        Entity wild = level.getEntitiesOfClass(Entity.class, fox.getBoundingBox(), e -> e != fox).get(0);
        assertEquals("minecraft:fox", EntityType.getKey(wild.getType()).toString());
        assertEquals(fox.getX(), wild.getX());

        Wolf wolf = EntityType.WOLF.create(level, EntitySpawnReason.MOB_SUMMONED);
        wolf.tame(player);
        level.addFreshEntity(wolf);
        assertNotNull(PetRegistry.get().get(wolf.getUUID()));
        menu(wolf.getUUID(), PetAction.RELEASE);
        // Releasing a vanilla pet untames it and clears its owner instead of replacing the entity.
        assertFalse(wolf.isTame());
        assertNull(wolf.getOwnerReference());
        assertNull(PetRegistry.get().get(wolf.getUUID()));
    }
}
