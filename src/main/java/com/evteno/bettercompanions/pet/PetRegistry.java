/*
 * Keeps every PetRecord in an insertion-ordered map keyed by the pet UUID string, held in a static
 * instance that exists only between load and unload. Methods that add, remove or re-key records
 * set the dirty flag, and code that edits record fields directly must call markDirty. save writes
 * only when dirty, first to a temporary file and then by an atomic move. A file that cannot be
 * read at load time is renamed with a timestamp suffix, and the registry starts empty.
 */
package com.evteno.bettercompanions.pet;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evteno.bettercompanions.BetterCompanions;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

import org.jspecify.annotations.Nullable;

/**
 * The pet data, stored as JSON in world/bettercompanions/pets.json.
 *
 * Loaded when the server starts and saved periodically and when the
 * server stops.
 */
public final class PetRegistry {
    /**
     * With HTML escaping disabled, characters such as < and & in pet names are written literally.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    /** Null while no server is running. */
    private static @Nullable PetRegistry instance;

    private final Path dir;
    /**
     * Insertion order decides the order of byOwner results and of the saved file. move puts the
     * record at the end.
     */
    private final Map<String, PetRecord> pets = new LinkedHashMap<>();
    /**
     * Starts false, so a freshly loaded registry is not written back until something changes.
     */
    private boolean dirty;

    private PetRegistry(Path dir) {
        this.dir = dir;
    }

    /** Only valid while a server is running. */
    public static PetRegistry get() {
        // Callers that may run without a server check isLoaded() first.
        if (instance == null) {
            throw new IllegalStateException("PetRegistry used while no server is running");
        }
        return instance;
    }

    public static boolean isLoaded() {
        return instance != null;
    }

    public static void load(MinecraftServer server) {
        PetRegistry registry = new PetRegistry(server.getWorldPath(LevelResource.ROOT).resolve("bettercompanions"));
        Path file = registry.dir.resolve("pets.json");
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                // The TypeToken keeps the generic map type for Gson. An empty file gives null,
                // which leaves the map empty.
                Map<String, PetRecord> loaded = GSON.fromJson(reader, new TypeToken<LinkedHashMap<String, PetRecord>>() {}.getType());
                if (loaded != null) registry.pets.putAll(loaded);
            } catch (IOException | RuntimeException e) {
                // an unreadable file leaves the registry empty; it is moved aside, so the next save
                // cannot overwrite the pets it holds
                Path kept = file.resolveSibling("pets.json.broken-" + System.currentTimeMillis());
                BetterCompanions.LOG.error("Could not read {}, starting with an empty pet registry; it is kept as {}", file, kept, e);
                try {
                    Files.move(file, kept);
                } catch (IOException moveError) {
                    BetterCompanions.LOG.error("Could not move {} aside", file, moveError);
                }
            }
        }
        // The instance is published only after reading, so isLoaded() stays false while the file
        // is parsed.
        instance = registry;
        BetterCompanions.LOG.info("Pet registry loaded: {} pets", registry.pets.size());
    }

    public static void unload() {
        // Saves before clearing, because a cleared instance can no longer be saved.
        if (instance != null) instance.save();
        instance = null;
    }

    public Path directory() {
        return dir;
    }

    public void save() {
        if (!dirty) return;
        try {
            Files.createDirectories(dir);
            Path tmp = dir.resolve("pets.json.tmp");
            try (Writer writer = Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)) {
                GSON.toJson(pets, writer);
            }
            // If the write fails, the old pets.json stays intact. dirty is cleared only after the
            // move succeeds, so a failed save is tried again on the next call.
            Files.move(tmp, dir.resolve("pets.json"), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            dirty = false;
        } catch (IOException e) {
            BetterCompanions.LOG.error("Could not save the pet registry", e);
        }
    }

    public void markDirty() {
        dirty = true;
    }

    public @Nullable PetRecord get(UUID pet) {
        return pets.get(pet.toString());
    }

    public PetRecord getOrCreate(UUID pet) {
        // The dirty flag is set only when a new record is created. An existing record is returned
        // as it is.
        return pets.computeIfAbsent(pet.toString(), key -> {
            PetRecord record = new PetRecord();
            record.id = key;
            dirty = true;
            return record;
        });
    }

    public void remove(UUID pet) {
        // Removing an unknown UUID does not mark the registry dirty.
        if (pets.remove(pet.toString()) != null) dirty = true;
    }

    /** Files the record under another pet UUID, as when a revived pet must take a fresh one. */
    public void move(PetRecord record, UUID pet) {
        // The record is dropped under its old id and filed under the new one. A record already
        // filed under the new UUID is replaced. For example, moving record "a" to UUID "b" leaves
        // only "b", pointing at this record.
        pets.remove(record.id);
        record.id = pet.toString();
        pets.put(record.id, record);
        dirty = true;
    }

    /**
     * Scans every record and compares the owner strings, so the cost grows with the total number
     * of pets.
     */
    public List<PetRecord> byOwner(UUID owner) {
        String key = owner.toString();
        List<PetRecord> result = new ArrayList<>();
        for (PetRecord record : pets.values()) if (key.equals(record.owner)) result.add(record);
        return result;
    }

    public int aliveCount(UUID owner) {
        int count = 0;
        // Counts the records from byOwner that are not marked dead.
        for (PetRecord record : byOwner(owner)) if (!record.dead) count++;
        return count;
    }
}
