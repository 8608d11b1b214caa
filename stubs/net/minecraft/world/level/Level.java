// Stand-in of Minecraft 26.1's Level: holds its entities, game time, a seedable random; records sounds played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    private final ResourceKey<Level> dimension;
    private final RandomSource random = RandomSource.create();
    private final DamageSources damageSources = new DamageSources();
    protected final Map<UUID, Entity> entities = new LinkedHashMap<>();
    /** The sounds played here, oldest first. */
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(name));
    }

    public abstract boolean isClientSide();

    public ResourceKey<Level> dimension() { return dimension; }

    public long getGameTime() { return gameTime; }

    public RandomSource getRandom() { return random; }

    /**
     * Always the empty access here, while a Minecraft level hands out its full registries.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }

    public DamageSources damageSources() { return damageSources; }

    public boolean addFreshEntity(Entity entity) {
        if (entities.containsKey(entity.getUUID())) return false;
        entities.put(entity.getUUID(), entity);
        entity.setLevel(this);
        onEntityAdded(entity);
        return true;
    }

    protected void onEntityAdded(Entity entity) {}

    public void removeEntity(Entity entity) { entities.remove(entity.getUUID(), entity); }

    public @Nullable Entity getEntity(UUID uuid) { return entities.get(uuid); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public void broadcastEntityEvent(Entity entity, byte event) {}

    /**
     * Only records the sound in playedSounds; position, volume and pitch are ignored and nothing
     * reaches any player, unlike Minecraft.
     */
    public void playSound(@Nullable Entity except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        playedSounds.add(sound);
    }

}
