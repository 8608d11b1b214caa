// Stand-in of Minecraft 26.1's ServerLevel: ticks its entities, fires ENTITY_LOAD, keeps forced and unloaded chunks, saves and loads its entities.
package net.minecraft.server.level;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.ValueInput;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Set<Long> forcedChunks = new HashSet<>();
    /** Entities of chunks that are not loaded, by packed chunk position. */
    private final Map<Long, List<Entity>> unloaded = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    @Override
    public boolean isClientSide() { return false; }

    public MinecraftServer getServer() { return server; }

    @Override
    protected void onEntityAdded(Entity entity) { ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this); }

    /**
     * Nothing is sent and the count is returned as given, whereas Minecraft returns how many
     * players the particles were sent to.
     */
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        return count;
    }

    public Iterable<Entity> getAllEntities() { return List.copyOf(entities.values()); }

    public Set<Long> getForceLoadedChunks() { return forcedChunks; }

    /** Forcing a chunk loads it, bringing back the entities stored in it. */
    public boolean setChunkForced(int x, int z, boolean forced) {
        long pos = ChunkPos.pack(x, z);
        if (forced) {
            for (Entity entity : unloaded.getOrDefault(pos, List.of())) addFreshEntity(entity);
            unloaded.remove(pos);
            return forcedChunks.add(pos);
        }
        return forcedChunks.remove(pos);
    }

    /** Unloads a chunk that is not forced: its entities, players aside, leave the level until it loads again. */
    public void unloadChunk(int x, int z) {
        long pos = ChunkPos.pack(x, z);
        if (forcedChunks.contains(pos)) return;
        for (Entity entity : List.copyOf(entities.values())) {
            BlockPos at = entity.blockPosition();
            if (!(entity instanceof Player) && at.getX() >> 4 == x && at.getZ() >> 4 == z) {
                removeEntity(entity);
                unloaded.computeIfAbsent(pos, p -> new ArrayList<>()).add(entity);
            }
        }
    }

    private Path entitiesFile() {
        return server.getWorldPath(LevelResource.ROOT).resolve("entities").resolve(dimension().identifier().getPath() + ".dat");
    }

    /** Writes every entity of the level, unloaded chunks included and players aside, with its type, to the level's file. */
    public void saveEntities() {
        CompoundTag saved = new CompoundTag();
        List<Entity> all = new ArrayList<>(entities.values());
        unloaded.values().forEach(all::addAll);
        for (Entity entity : all) {
            Identifier type = EntityType.getKey(entity.getType());
            if (entity instanceof Player || type == null) continue;
            TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, registryAccess());
            output.putString("id", type.toString());
            entity.saveWithoutId(output);
            saved.put(String.valueOf(saved.keySet().size()), output.buildResult());
        }
        Path file = entitiesFile();
        try {
            Files.createDirectories(file.getParent());
            try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(file))) {
                NbtIo.write(saved, out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Adds back the entities of the level's file, when there is one; ENTITY_LOAD fires for each. */
    public void loadEntities() {
        Path file = entitiesFile();
        if (!Files.exists(file)) return;
        CompoundTag saved;
        try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
            saved = NbtIo.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String key : saved.keySet()) {
            ValueInput input = TagValueInput.create(ProblemReporter.DISCARDING, registryAccess(), (CompoundTag) saved.get(key));
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(input.getStringOr("id", "")));
            if (type != null) EntityType.create(type, input, this, EntitySpawnReason.LOAD).ifPresent(this::addFreshEntity);
        }
    }

    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities.values())) {
            if (!entity.isRemoved() && entity.level() == this) entity.tick();
        }
    }
}
