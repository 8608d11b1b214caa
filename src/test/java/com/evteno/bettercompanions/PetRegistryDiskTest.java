/*
 * Checks how the pet registry is written to and read from bettercompanions/pets.json in the world
 * folder. Saves happen on a 6000-tick cycle only when something changed, and again on stop; they
 * go through a temp file and are read back on the next start. A truncated file must not stop the
 * server: the registry starts empty and the damaged file is kept under a pets.json.broken name.
 */
package com.evteno.bettercompanions;

import static org.junit.jupiter.api.Assertions.*;

import com.evteno.bettercompanions.entity.CompanionEntity;
import com.evteno.bettercompanions.entity.CompanionSpecies;
import com.evteno.bettercompanions.pet.PetManager;
import com.evteno.bettercompanions.pet.PetRecord;
import com.evteno.bettercompanions.pet.PetRegistry;

import host.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class PetRegistryDiskTest extends HostTest {
    Path file() { return world.resolve("bettercompanions/pets.json"); }

    @Test
    void savedEvery6000TicksWhenDirtyAndOnStopThenLoadedOnStart() throws IOException {
        // A full save cycle with no pet changes must not create the file.
        host.tick(6000);
        assertFalse(Files.exists(file()), "nothing changed, nothing written");

        CompanionEntity fox = companion(CompanionSpecies.FOX, 2);
        Path tmp = file().resolveSibling("pets.json.tmp");
        Files.createDirectories(tmp.getParent());
        // A stale temp file must be overwritten and then moved, not left behind.
        Files.writeString(tmp, "stale");
        host.tick(6000);
        assertTrue(Files.readString(file()).contains(fox.getUUID().toString()));
        assertFalse(Files.exists(tmp), "written to the temp file, then moved over pets.json");

        // 40 xp is enough to reach level 1, as the next assertion shows.
        PetManager.addXp(fox, 40);
        PetRecord live = record(fox);
        assertEquals(1, live.level);
        host.stop();
        // Restarting reads the file written on stop; the saved record must match the live one
        // field by field.
        host = Launcher.start(world);
        PetRecord saved = PetRegistry.get().get(fox.getUUID());
        assertEquals("bettercompanions:fox", saved.type);
        assertEquals(player.getUUID().toString(), saved.owner);
        assertEquals(live.level, saved.level);
        assertEquals(live.xp, saved.xp);
        assertEquals(live.minutesTogether, saved.minutesTogether);
    }

    @Test
    void brokenFileLogsAnErrorAndStartsEmpty() throws IOException {
        // its record stays; the entity does not come back to be tracked again
        companion(CompanionSpecies.FOX, 2).discard();
        host.stop();
        // Keeping only the first 40 characters leaves a file that no longer parses.
        String broken = Files.readString(file()).substring(0, 40);
        Files.writeString(file(), broken);

        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Captures standard error during start-up so the logged error can be checked.
        System.setErr(new PrintStream(log, true));
        try {
            host = Launcher.start(world);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("ERROR"), log.toString());
        assertTrue(PetRegistry.isLoaded());
        assertTrue(PetRegistry.get().byOwner(player.getUUID()).isEmpty());

        // the next save writes a new file; the broken one is kept aside for its pets
        companion(CompanionSpecies.BUNNY, 3);
        host.stop();
        host = Launcher.start(world);
        // Only the bunny is listed; the fox from the broken file is not merged back.
        assertEquals(1, PetRegistry.get().byOwner(player.getUUID()).size());
        try (var files = Files.list(file().getParent())) {
            Path kept = files.filter(f -> f.getFileName().toString().startsWith("pets.json.broken")).findFirst().orElseThrow();
            assertEquals(broken, Files.readString(kept));
        }
    }
}
