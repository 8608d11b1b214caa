/*
 * Exercises the Mini Me skin screen end to end: each test starts with the screen open, fills its
 * text field, presses one of its source buttons, then ticks the host until the result appears.
 * Skins fetched by player name come from a local ProfileServer that the SkinLoader system
 * properties point to. The stored skin is checked on disk, on the entity and in the menu the
 * screen returns to, and invalid images are refused both by the client screen and by the server
 * when sent directly.
 */
package com.evteno.bettercompanions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evteno.bettercompanions.client.SkinLoader;
import com.evteno.bettercompanions.client.screen.CompanionScreen;
import com.evteno.bettercompanions.client.screen.SkinScreen;
import com.evteno.bettercompanions.entity.CompanionSpecies;
import com.evteno.bettercompanions.entity.PlayerPetEntity;
import com.evteno.bettercompanions.network.Payloads;
import com.evteno.bettercompanions.pet.SkinStore;

import host.ProfileServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.world.InteractionHand;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SkinTest extends HostTest {
    PlayerPetEntity pet;

    @BeforeEach
    void openSkinScreen() {
        pet = (PlayerPetEntity) companion(CompanionSpecies.MINI_ME, 2);
        player.setShiftKeyDown(true);
        // Sneaking while interacting with the Mini Me brings up, after one tick, a screen whose
        // Change Skin button leads to the skin screen.
        player.interactOn(pet, InteractionHand.MAIN_HAND);
        host.tick(1);
        button("Change Skin").onPress();
        assertInstanceOf(SkinScreen.class, host.client.screen);
    }

    /**
     * Sets every EditBox on the current screen to the same text.
     */
    private void type(String text) {
        host.client.screen.children().stream().filter(w -> w instanceof EditBox)
                .forEach(w -> ((EditBox) w).setValue(text));
    }

    /** Ticks the host until the condition holds; loads run on other threads. */
    private void tickUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 500 ticks with 10 ms sleeps, about five seconds, then fails and shows the
        // drawn screen text.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            host.tick(1);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean(), drawn());
    }

    @Test
    void skinByPlayerNameIsStoredAndWorn() throws Exception {
        Path skins = Files.createDirectories(world.resolve("profiles"));
        byte[] png = png(64, 64);
        // This file is served for Notch; the pet must come out with slim arms below.
        Files.write(skins.resolve("Notch.slim.png"), png);
        try (ProfileServer profiles = ProfileServer.start(skins, 0)) {
            System.setProperty(SkinLoader.PROFILE_API_PROPERTY, profiles.baseUrl());
            System.setProperty(SkinLoader.SESSION_SERVER_PROPERTY, profiles.baseUrl());
            type("Notch");
            button("Player Name").onPress();
            // The hash stays empty until the server has stored the skin, so waiting on it covers
            // both the download and the upload.
            tickUntil(() -> !pet.getSkinHash().isEmpty());
        }
        assertEquals(SkinStore.hash(png), pet.getSkinHash());
        assertTrue(pet.isSlim());
        // Stored skins are named by their hash under bettercompanions/skins.
        assertArrayEquals(png, Files.readAllBytes(world.resolve("bettercompanions/skins/" + pet.getSkinHash() + ".png")));
        assertEquals("Mini Me has a new look!", lastMessage());
        assertTrue(hasAdvancement("fashion_statement"));
        assertTrue(drawn().contains("Arms: Slim"), drawn());

        // Done: the menu it returns to got the server's refresh
        host.client.screen.onClose();
        Payloads.PetInfo entry = assertInstanceOf(CompanionScreen.class, host.client.screen).pets().get(0);
        assertEquals(pet.getSkinHash(), entry.skinHash());
        assertTrue(entry.slim());
        button("Change Skin").onPress();
        // Toggling the arm style switches the pet back to wide arms after one tick.
        button("Arms: Slim").onPress();
        host.tick(1);
        assertFalse(pet.isSlim());
    }

    @Test
    void emptyFieldsAskForASource() {
        button("Player Name").onPress();
        assertTrue(drawn().contains("Type a player name first."), drawn());
        button("Image URL").onPress();
        assertTrue(drawn().contains("Type an image URL first."), drawn());
    }

    @Test
    void skinsThatAreNo64x64PngAreRefusedOnBothSides() throws Exception {
        Path small = world.resolve("small.png");
        Files.write(small, png(32, 32));
        type(small.toString());
        button("PNG File").onPress();
        // A 32x32 PNG is refused by the client before any upload.
        tickUntil(() -> drawn().contains("Not a skin"));

        // Sending the upload directly checks that the server refuses it too.
        ClientPlayNetworking.send(new Payloads.SkinUpload(pet.getUUID(), false, png(32, 32)));
        host.tick(1);
        assertEquals("That skin is not a 64x64 PNG image.", lastMessage());

        // Begins with bytes from a real 64x64 PNG but is 2048 bytes over MAX_SKIN_BYTES; the
        // server refuses it and leaves the hash empty.
        byte[] tooBig = new byte[Payloads.MAX_SKIN_BYTES + 2048];
        System.arraycopy(png(64, 64), 0, tooBig, 0, 33);
        ClientPlayNetworking.send(new Payloads.SkinUpload(pet.getUUID(), false, tooBig));
        host.tick(1);
        assertEquals("", pet.getSkinHash());
        assertEquals("That skin is not a 64x64 PNG image.", lastMessage());
    }
}
