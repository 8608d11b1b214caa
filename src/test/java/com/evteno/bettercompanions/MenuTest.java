/*
 * Drives the companion menu as a player would: pressing the menu key, reading the
 * CompanionScreen's pet list, pressing its buttons, then ticking so the server acts and the client
 * redraws. It covers a vanilla tamed wolf next to a companion, the pet list codec, the two-press
 * release, and the warning shown when the server lacks the mod's list request receiver.
 */
package com.evteno.bettercompanions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evteno.bettercompanions.client.screen.CompanionScreen;
import com.evteno.bettercompanions.entity.CompanionEntity;
import com.evteno.bettercompanions.entity.CompanionSpecies;
import com.evteno.bettercompanions.network.Payloads;
import com.evteno.bettercompanions.network.ServerNet;
import com.evteno.bettercompanions.pet.PetRegistry;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.animal.wolf.Wolf;

import org.junit.jupiter.api.Test;

class MenuTest extends HostTest {

    /**
     * Clicks the default menu key, ticks twice, then fails unless a CompanionScreen is open.
     */
    private CompanionScreen openMenu() {
        KeyMapping.click(InputConstants.KEY_B);
        host.tick(2);
        return assertInstanceOf(CompanionScreen.class, host.client.screen);
    }

    @Test
    void menuKeyListsThePetsAndRenameActsOnTheServer() {
        CompanionEntity fox = companion(CompanionSpecies.FOX, 3);
        Wolf wolf = EntityType.WOLF.create(level, EntitySpawnReason.MOB_SUMMONED);
        wolf.tame(player);
        level.addFreshEntity(wolf);
        // Raising the wolf's registry level to 2 should put it ahead of the fox in the list.
        PetRegistry.get().get(wolf.getUUID()).level = 2;

        CompanionScreen screen = openMenu();
        // higher level first
        assertEquals(List.of(wolf.getUUID(), fox.getUUID()), screen.pets().stream().map(Payloads.PetInfo::id).toList());
        // The header shows the pet count; the second argument prints the drawn text if the check
        // fails.
        assertTrue(drawn().contains("My Pets (2)"), drawn());

        screen.select(fox.getUUID());
        EditBox name = (EditBox) host.client.screen.children().stream().filter(w -> w instanceof EditBox).findFirst().orElseThrow();
        // The rename trims the padding spaces, as the "Rusty" assertion below checks.
        name.setValue("  Rusty  ");
        button("Rename").onPress();
        // Two ticks let the rename reach the server and the updated name show before it is
        // checked.
        host.tick(2);
        assertEquals("Rusty", fox.getCustomName().getString());
        assertTrue(drawn().contains("Rusty"), drawn());
    }

    @Test
    void petListSurvivesItsCodec() {
        // The two entries differ in nearly every field, including negative coordinates and an
        // empty versus a 40-character string, so a field dropped or swapped by the codec would
        // fail the equality check.
        Payloads.PetInfo wolf = new Payloads.PetInfo(UUID.randomUUID(), "minecraft:wolf", "", false, 3, 12, 90, 2,
                7.5f, 20f, "minecraft:the_nether", -5, 70, 123456, -1, true, false, "", "", false, "", 0);
        Payloads.PetInfo me = new Payloads.PetInfo(UUID.randomUUID(), "bettercompanions:mini_me", "Me", true, 20, 0, 0, 0,
                20f, 40f, "minecraft:overworld", 1, 2, 3, 2, false, true, "mini_me", "ab".repeat(20), true, "Stick", 99);
        Payloads.PetList list = new Payloads.PetList(List.of(wolf, me), true, me.id());
        // Record equality compares every field of the list and its entries after the clientbound
        // round trip.
        assertEquals(list, PayloadTypeRegistry.clientboundPlay().transfer(list));
    }

    @Test
    void releaseNeedsASecondPress() {
        CompanionEntity fox = companion(CompanionSpecies.FOX, 3);
        openMenu();
        // The first press only arms the button, which then reads "Confirm?"; the fox is still
        // alive afterwards.
        button("Release").onPress();
        host.tick(2);
        assertTrue(fox.isAlive());
        button("Confirm?").onPress();
        host.tick(2);
        assertFalse(fox.isAlive());
        assertNull(PetRegistry.get().get(fox.getUUID()));
        // Releasing leaves exactly one vanilla fox where the companion stood.
        assertEquals(1, level.getEntitiesOfClass(Fox.class, fox.getBoundingBox(), f -> true).size());
        assertTrue(drawn().contains("No pets yet"), drawn());
    }

    @Test
    void menuKeyWithoutTheServerSideWarns() {
        // Removing the server's list receiver makes the server look as if the mod were absent.
        ServerPlayNetworking.unregisterGlobalReceiver(Payloads.RequestList.TYPE);
        try {
            KeyMapping.click(InputConstants.KEY_B);
            host.tick(2);
            assertNull(host.client.screen);
            List<?> messages = host.client.player.messages();
            assertEquals("Better Companions is not installed on this server.", messages.get(messages.size() - 1).toString());
        } finally {
            // Restores the receivers so later tests in the same host still work.
            ServerNet.init();
        }
    }
}
