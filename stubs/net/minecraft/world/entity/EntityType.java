// Stand-in of Minecraft 26.1's EntityType: factory, size and fire immunity; registers the vanilla types this mod looks up.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;

import org.jspecify.annotations.Nullable;

/**
 * Every type here is created with the category and key ignored, so nothing in this stub depends on
 * them, unlike Minecraft, where the builder keeps the category and build uses the key.
 */
public final class EntityType<T extends Entity> {
    public static final EntityType<Fox> FOX = vanilla("fox", Fox::new, 0.6f, 0.7f);
    public static final EntityType<Rabbit> RABBIT = vanilla("rabbit", Rabbit::new, 0.49f, 0.6f);
    public static final EntityType<Frog> FROG = vanilla("frog", Frog::new, 0.5f, 0.5f);
    public static final EntityType<Panda> PANDA = vanilla("panda", Panda::new, 1.3f, 1.25f);
    public static final EntityType<Pig> PIG = vanilla("pig", Pig::new, 0.9f, 0.9f);
    public static final EntityType<Chicken> CHICKEN = vanilla("chicken", Chicken::new, 0.4f, 0.7f);
    public static final EntityType<Axolotl> AXOLOTL = vanilla("axolotl", Axolotl::new, 0.75f, 0.42f);
    public static final EntityType<Wolf> WOLF = vanilla("wolf", Wolf::new, 0.6f, 0.85f);
    public static final EntityType<Creeper> CREEPER = vanilla("creeper", Creeper::new, 0.6f, 1.7f);
    public static final EntityType<Hoglin> HOGLIN = BuiltInRegistries.ENTITY_TYPE.add(Identifier.withDefaultNamespace("hoglin"),
            new Builder<>(Hoglin::new, MobCategory.MONSTER).sized(1.3965f, 1.4f).build(null));
    public static final EntityType<ItemEntity> ITEM = vanilla("item", ItemEntity::new, 0.25f, 0.25f);
    public static final EntityType<Player> PLAYER = new Builder<Player>(null, MobCategory.MISC).sized(0.6f, 1.8f).build(null);

    static {
        for (String name : new String[] {"bee", "turtle", "ocelot", "polar_bear", "goat", "allay",
                "armadillo", "strider", "bat"}) {
            // Each of these types builds a plain Animal sized 0.8 by 0.8 in this stub, while in
            // Minecraft each has its own entity class and its own size.
            vanilla(name, Animal::new, 0.8f, 0.8f);
        }
    }

    private final @Nullable EntityFactory<T> factory;
    private final float width, height;
    private final boolean fireImmune;

    private EntityType(@Nullable EntityFactory<T> factory, float width, float height, boolean fireImmune) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
    }

    public static void bootstrap() {}

    private static <T extends Entity> EntityType<T> vanilla(String name, EntityFactory<T> factory, float width, float height) {
        return BuiltInRegistries.ENTITY_TYPE.add(Identifier.withDefaultNamespace(name),
                new Builder<>(factory, MobCategory.CREATURE).sized(width, height).build(null));
    }

    public static @Nullable Identifier getKey(EntityType<?> type) { return BuiltInRegistries.ENTITY_TYPE.getKey(type); }

    public static Optional<Entity> create(EntityType<?> type, ValueInput input, Level level, EntitySpawnReason reason) {
        Entity entity = type.create(level, reason);
        if (entity != null) entity.load(input);
        return Optional.ofNullable(entity);
    }

    public @Nullable T create(Level level, EntitySpawnReason reason) {
        return factory == null ? null : factory.create(this, level);
    }

    public Component getDescription() {
        Identifier id = getKey(this);
        return Component.translatable(id == null ? "entity.unregistered" : "entity." + id.getNamespace() + "." + id.getPath());
    }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    public boolean fireImmune() { return fireImmune; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final @Nullable EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f;
        private boolean fireImmune;

        /**
         * The category argument is dropped in this stub; Minecraft's builder stores it on the
         * type.
         */
        private Builder(@Nullable EntityFactory<T> factory, MobCategory category) { this.factory = factory; }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The range is ignored in this stub, unlike Minecraft, where it becomes the type's client
         * tracking range.
         */
        public Builder<T> clientTrackingRange(int range) { return this; }

        public Builder<T> fireImmune() {
            fireImmune = true;
            return this;
        }

        /**
         * The key is ignored in this stub, unlike Minecraft, where build uses it for the type's
         * description id and loot table.
         */
        public EntityType<T> build(@Nullable ResourceKey<EntityType<?>> key) {
            return new EntityType<>(factory, width, height, fireImmune);
        }
    }
}
