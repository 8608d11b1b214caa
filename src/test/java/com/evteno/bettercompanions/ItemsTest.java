/*
 * Checks the pet whistle and the placeable companion items against a running host, using the
 * world, player and helpers inherited from HostTest. The whistle test sets one pet to stay over
 * the network and unloads another's chunk before using the item. The placement test runs each
 * spawn item through place, which asserts the shared spawn rules and returns the new entity for
 * species and advancement checks.
 */
package com.evteno.bettercompanions;

import static org.junit.jupiter.api.Assertions.*;

import com.evteno.bettercompanions.entity.CompanionEntity;
import com.evteno.bettercompanions.entity.CompanionSpecies;
import com.evteno.bettercompanions.network.Payloads.PetAction;
import com.evteno.bettercompanions.pet.PetManager;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class ItemsTest extends HostTest {

    @Test
    void whistleBringsLoadedPetsNotSetToStayAndCountsDistantOnes() {
        CompanionEntity follower = companion(CompanionSpecies.FOX, 6);
        CompanionEntity sitter = companion(CompanionSpecies.BUNNY, 7);
        CompanionEntity far = companion(CompanionSpecies.FROG, 100);
        // Mode value "1" puts the bunny on stay; the tick lets the server handle the packet before
        // the whistle is used.
        ClientPlayNetworking.send(new PetAction(sitter.getUUID(), PetAction.MODE, "1"));
        host.tick(1);
        // Block x 100 lies in chunk 6 (100 >> 4), so unloading that chunk puts the frog out of the
        // whistle's reach.
        level.unloadChunk(100 >> 4, 0);

        hold(ModRegistry.PET_WHISTLE, 1).use(level, player, InteractionHand.MAIN_HAND);
        // The squared distance must be within 1.5 blocks, with a small tolerance for
        // floating-point rounding.
        assertTrue(follower.distanceToSqr(player) <= 1.5 * 1.5 + 1e-6);
        assertEquals(7.5, sitter.getX());
        assertTrue(sitter.isOrderedToSit());
        assertEquals(100.5, far.getX());
        assertEquals("Whistle: 1 pets came, 1 are too far away.", lastMessage());
        assertTrue(hasAdvancement("whistle_while_you_work"));
    }

    CompanionEntity place(Item item, int x) {
        ItemStack stack = hold(item, 1);
        // Clicks the top face of the block at y 63, so the companion should stand at y 64 on the
        // centre of column x.
        stack.useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, new BlockPos(x, 63, 0), Direction.UP));
        // The item is used up in survival but kept when instabuild is on.
        assertEquals(player.getAbilities().instabuild ? 1 : 0, stack.getCount());
        CompanionEntity placed = level.getEntitiesOfClass(CompanionEntity.class,
                new AABB(x, 64, 0, x + 1, 65, 1), e -> true).get(0);
        assertEquals(x + 0.5, placed.getX());
        assertEquals(64, placed.getY());
        assertTrue(PetManager.isOwnedBy(placed, player));
        return placed;
    }

    @Test
    void placeableCompanionsSpawnTamedOnTheClickedFace() {
        assertEquals(CompanionSpecies.MINI_ME, place(ModRegistry.MINI_ME, 2).species());
        assertTrue(hasAdvancement("mini_me"));

        player.getAbilities().instabuild = true;
        assertEquals(CompanionSpecies.MINI_IRON_GOLEM, place(ModRegistry.MINI_IRON_GOLEM, 4).species());
        // Tiny titans needs both mini golems, so it only appears once the snow golem is placed.
        assertFalse(hasAdvancement("tiny_titans"));
        assertEquals(CompanionSpecies.MINI_SNOW_GOLEM, place(ModRegistry.MINI_SNOW_GOLEM, 6).species());
        assertTrue(hasAdvancement("tiny_titans"));
        assertEquals(CompanionSpecies.CREEPLING, place(ModRegistry.CREEPLING, 8).species());
        assertTrue(hasAdvancement("explosive_personality"));
    }
}
