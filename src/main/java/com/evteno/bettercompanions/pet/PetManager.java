/*
 * Keeps a persistent per-pet record (a PetRecord held by the shared PetRegistry) for tamed mobs,
 * and handles leveling, spawning and adoption of companions, the pet menu, summoning, and death
 * and revival. Almost every path that touches a live pet calls track, which refreshes that record
 * from the entity and grants new-pet achievements the first time an owner is seen. XP from
 * feeding, kills and time together goes through addXp, which raises the level and reapplies
 * attribute modifiers. Summoning an unloaded pet forces its last known chunk and queues a
 * PendingSummon in the static PENDING list. tickPending later resolves each queued summon and
 * releases the chunk. On death the whole entity is stored as Base64 NBT in the record so that
 * revive can rebuild it later.
 */
package com.evteno.bettercompanions.pet;

import com.evteno.bettercompanions.BetterCompanions;
import com.evteno.bettercompanions.ModRegistry;
import com.evteno.bettercompanions.entity.CompanionEntity;
import com.evteno.bettercompanions.entity.CompanionSpecies;
import com.evteno.bettercompanions.entity.PlayerPetEntity;
import com.evteno.bettercompanions.network.Payloads;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * Turns ordinary tamed mobs into pets (leveling, names, modes, dying,
 * reviving), spawns companion mobs, runs adoption, hosts the whistle, and
 * builds the data sent to the menu.
 */
public final class PetManager {

    /**
     * Level cap: addXp stops adding XP here and clears leftover XP, and sendList reports 0 XP
     * needed for a pet at this level.
     */
    public static final int MAX_LEVEL = 20;
    /**
     * sendList sends this as the PetList focus when no focus is given, so the payload always
     * carries a UUID.
     */
    public static final UUID NIL = new UUID(0, 0);

    /**
     * A single fixed modifier id is used for both health and attack, so applyLevelBonus can remove
     * the previous bonus by id before adding the new one, and bonuses never stack across
     * level-ups.
     */
    private static final Identifier LEVEL_BONUS = BetterCompanions.id("level_bonus");

    private PetManager() {
    }

    // ---- recognition ----

    /** Anything we manage is a living, tamed entity and never the player. */
    public static boolean isPet(Entity entity) {
        // An OwnableEntity with no owner reference (not yet tamed, or released) is not a pet, and
        // players are excluded even if they would match the other checks.
        return entity instanceof LivingEntity living
                && !(living instanceof Player)
                && entity instanceof OwnableEntity ownable
                && ownable.getOwnerReference() != null;
    }

    @Nullable
    public static UUID ownerOf(Entity entity) {
        // Returns null both for entities that cannot have an owner and for ownable ones whose
        // owner reference is unset.
        if (!(entity instanceof OwnableEntity ownable)) {
            return null;
        }

        EntityReference<LivingEntity> reference = ownable.getOwnerReference();
        return reference == null ? null : reference.getUUID();
    }

    public static boolean isOwnedBy(Entity entity, Player player) {
        // isPet is checked first, and a null owner never equals the player's UUID, so ownerless
        // entities always give false.
        return isPet(entity) && player.getUUID().equals(ownerOf(entity));
    }

    // ---- leveling ----

    /** XP required to go from {@code level} to the next one. */
    public static int xpForNext(int level) {
        // Linear cost: level 0 needs 30, level 1 needs 50, and level 19 needs 410. Reaching
        // MAX_LEVEL from scratch takes 4400 XP in total.
        return 30 + level * 20;
    }

    // ---- registry upkeep ----

    public static PetRecord track(LivingEntity entity) {
        // Looks up or creates the record keyed by the entity's UUID, then overwrites the snapshot
        // fields from the live entity. The same record object is returned and can be changed
        // further by the caller.
        PetRegistry registry = PetRegistry.get();
        var owner = ownerOf(entity);
        PetRecord record = registry.getOrCreate(entity.getUUID());

        // A freshly created record has an empty owner string, so it counts as first time. An
        // ownerless entity maps to "" as well, but onNewPet is skipped for it below because owner
        // is null.
        boolean firstTime = record.owner.isEmpty();
        String ownerId = owner == null ? "" : owner.toString();

        // adoptedAt is only reset when the owner string changes, so repeated tracking by the same
        // owner keeps the original adoption time.
        if (!ownerId.equals(record.owner)) {
            record.owner = ownerId;
            record.adoptedAt = entity.level().getGameTime();
            // A change of owner counts as a new pet.
            firstTime = true;
        }

        record.type = EntityType.getKey(entity.getType()).toString();
        record.customName = entity.hasCustomName();
        record.name = entity.hasCustomName() ? entity.getCustomName().getString() : "";
        record.health = entity.getHealth();
        record.maxHealth = entity.getMaxHealth();
        record.dim = entity.level().dimension().identifier().toString();
        record.x = entity.getX();
        record.y = entity.getY();
        record.z = entity.getZ();
        // Tracking a live entity always clears the dead flag and stored soul. onDeath relies on
        // this order: it calls track first and only then marks the record dead.
        record.dead = false;
        record.soul = null;

        // Companions report their own mode, and tamable animals map to sit or follow. Anything
        // else, such as a horse, records -1, which the whistle treats as not sitting.
        if (entity instanceof CompanionEntity companion) {
            record.mode = companion.getMode();
        } else if (entity instanceof TamableAnimal tamable) {
            record.mode = tamable.isOrderedToSit() ? CompanionEntity.MODE_SIT : CompanionEntity.MODE_FOLLOW;
        } else {
            record.mode = -1;
        }

        // Marks the registry for saving, because the record fields were changed in place.
        registry.markDirty();

        // New-pet achievements are only granted when the owner is online on this server. An
        // offline owner gets nothing later for this adoption unless the owner changes again.
        if (firstTime && owner != null && entity.level() instanceof ServerLevel level) {
            var player = level.getServer().getPlayerList().getPlayer(owner);
            if (player != null) {
                onNewPet(player);
            }
        }

        return record;
    }

    private static void onNewPet(ServerPlayer player) {
        Achievements.grant(player, Achievements.ROOT);

        // Counted after the record has been refreshed, so the pet just tracked is already
        // included. For example, the fifth living pet unlocks PACK_LEADER.
        int owned = PetRegistry.get().aliveCount(player.getUUID());
        if (owned >= 5) {
            Achievements.grant(player, Achievements.PACK_LEADER);
        }
        if (owned >= 10) {
            Achievements.grant(player, Achievements.MENAGERIE);
        }

        checkCollections(player);
    }

    /** Achievements that depend on which species the player has collected. */
    private static void checkCollections(ServerPlayer player) {
        // Only living records whose type id is in this mod's namespace are collected. Vanilla pets
        // and unparseable type strings are skipped.
        var owned = EnumSet.noneOf(CompanionSpecies.class);
        for (PetRecord record : PetRegistry.get().byOwner(player.getUUID())) {
            if (record.dead) {
                continue;
            }
            Identifier id = Identifier.tryParse(record.type);
            if (id == null || !BetterCompanions.MOD_ID.equals(id.getNamespace())) {
                continue;
            }
            CompanionSpecies species = CompanionSpecies.byId(id.getPath());
            if (species != null) {
                owned.add(species);
            }
        }

        // COLLECTOR needs every species that has a wild counterpart. Species without one, which
        // cannot be adopted, are ignored by this check.
        boolean allAdoptable = true;
        for (CompanionSpecies species : CompanionSpecies.values()) {
            if (species.wildCounterpart() != null && !owned.contains(species)) {
                allAdoptable = false;
            }
        }
        if (allAdoptable) {
            Achievements.grant(player, Achievements.COLLECTOR);
        }

        if (owned.contains(CompanionSpecies.BEE)
                && owned.contains(CompanionSpecies.ALLAY)
                && owned.contains(CompanionSpecies.BAT)) {
            Achievements.grant(player, Achievements.SKY_FRIENDS);
        }

        if (owned.contains(CompanionSpecies.MINI_IRON_GOLEM)
                && owned.contains(CompanionSpecies.MINI_SNOW_GOLEM)) {
            Achievements.grant(player, Achievements.TINY_TITANS);
        }
    }

    /** Grants XP and levels up if enough has accrued. */
    public static void addXp(LivingEntity pet, int amount) {
        // Non-pets and zero or negative amounts are ignored, so XP can never go down through this
        // method.
        if (!isPet(pet) || amount <= 0) {
            return;
        }

        // track refreshes the record and returns it. At the cap, the method returns before any XP
        // or health sync.
        PetRecord record = track(pet);
        if (record.level >= MAX_LEVEL) {
            return;
        }

        record.xp += amount;
        boolean leveled = false;
        // The loop handles gains large enough to cross several levels. For example, level 0 with
        // 20 XP gaining 65 has 85: subtract 30 to reach level 1 with 55, subtract 50 to reach
        // level 2 with 5, then stop because 5 is below 70.
        while (record.level < MAX_LEVEL && record.xp >= xpForNext(record.level)) {
            record.xp -= xpForNext(record.level);
            record.level++;
            leveled = true;
        }
        // Any XP left over after reaching the cap is dropped.
        if (record.level >= MAX_LEVEL) {
            record.xp = 0;
        }

        if (leveled) {
            // The bonus is applied before healing, so heal(getMaxHealth()) fills up to the raised
            // maximum.
            applyLevelBonus(pet, record.level);
            pet.heal(pet.getMaxHealth());

            if (pet.level() instanceof ServerLevel level) {
                level.sendParticles(ParticleTypes.HAPPY_VILLAGER, pet.getX(),
                        pet.getY() + pet.getBbHeight(), pet.getZ(), 12, 0.4, 0.4, 0.4, 0);
                level.playSound(null, pet.getX(), pet.getY(), pet.getZ(),
                        SoundEvents.PLAYER_LEVELUP, SoundSource.NEUTRAL, 0.6f, 1.4f);

                // The level-up message and the SEASONED and LEGENDARY achievements need the owner
                // to be online. Particles and sound play either way.
                var owner = ownerOf(pet);
                var player = owner == null ? null : level.getServer().getPlayerList().getPlayer(owner);
                if (player != null) {
                    player.sendSystemMessage(
                            Component.translatable("message.bettercompanions.level_up", pet.getDisplayName(),
                                    record.level).withStyle(ChatFormatting.GOLD));

                    if (record.level >= 10) {
                        Achievements.grant(player, Achievements.SEASONED);
                    }
                    if (record.level >= MAX_LEVEL) {
                        Achievements.grant(player, Achievements.LEGENDARY);
                    }
                }
            }
        }

        // The record is resynced after the attribute change, so the menu shows the new maximum and
        // the healed health.
        record.maxHealth = pet.getMaxHealth();
        record.health = pet.getHealth();
        PetRegistry.get().markDirty();
    }

    /** Sets the health and attack bonus for a level; level 0 removes it. */
    public static void applyLevelBonus(LivingEntity pet, int level) {
        // Removes first and then adds, so calling this again with the same level is harmless. A
        // level-8 pet gets +8 max health and +2.0 attack damage. Mobs without one of these
        // attributes simply skip it.
        var health = pet.getAttribute(Attributes.MAX_HEALTH);
        if (health != null) {
            health.removeModifier(LEVEL_BONUS);
            if (level > 0) {
                health.addPermanentModifier(
                        new AttributeModifier(LEVEL_BONUS, level, AttributeModifier.Operation.ADD_VALUE));
            }
        }

        var damage = pet.getAttribute(Attributes.ATTACK_DAMAGE);
        if (damage != null) {
            damage.removeModifier(LEVEL_BONUS);
            if (level > 0) {
                damage.addPermanentModifier(new AttributeModifier(LEVEL_BONUS,
                        level * 0.25, AttributeModifier.Operation.ADD_VALUE));
            }
        }
    }

    /**
     * Each treat is worth a flat 10 XP. The player argument is not used.
     */
    public static void onTreatFed(ServerPlayer player, LivingEntity pet) {
        addXp(pet, 10);
    }

    public static void onKill(LivingEntity pet, LivingEntity victim) {
        if (!isPet(pet)) {
            return;
        }

        // The kill count is bumped on the tracked record. The addXp call just below marks the
        // registry dirty, and that save includes this count.
        PetRecord record = track(pet);
        record.kills++;

        boolean monster = victim instanceof Enemy;
        // Victims implementing Enemy give 15 XP; any other kill gives 5.
        addXp(pet, monster ? 15 : 5);

        if (monster && pet.level() instanceof ServerLevel level) {
            var owner = ownerOf(pet);
            var player = owner == null ? null : level.getServer().getPlayerList().getPlayer(owner);
            if (player != null) {
                Achievements.grant(player, Achievements.BODYGUARD);
            }
        }
    }

    /** Counts a minute spent together and grants a little XP. */
    public static void onTimeTogether(LivingEntity pet) {
        // The minute counter goes up before addXp. addXp then adds 2 XP and marks the registry
        // dirty.
        PetRecord record = track(pet);
        record.minutesTogether++;
        addXp(pet, 2);
    }

    // ---- companions ----

    /**
     * Spawns a new companion tamed to the player.
     *
     * @return the new entity, or {@code null} if it could not be created there
     */
    @Nullable
    public static CompanionEntity spawnCompanion(ServerPlayer player, CompanionSpecies species,
                                                 ServerLevel level, BlockPos pos, float yaw) {
        // The cast assumes that the type registered for each species creates a CompanionEntity.
        // create returning null yields null to the caller.
        EntityType<?> type = ModRegistry.typeOf(species);
        CompanionEntity companion = (CompanionEntity) type.create(level, EntitySpawnReason.MOB_SUMMONED);
        if (companion == null) {
            return null;
        }

        // Centres the companion on the block's horizontal middle and uses the yaw for both body
        // and head.
        companion.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yaw, 0);
        companion.setYHeadRot(yaw);
        // Taming happens before the entity is added, so it enters the world already owned and
        // persistent.
        companion.tame(player);
        companion.setPersistenceRequired();

        // If the level rejects the entity, null is returned and nothing is tracked or granted.
        if (!level.addFreshEntity(companion)) {
            return null;
        }
        level.broadcastEntityEvent(companion, (byte) 7);
        // Tracking here creates the record and runs the first-time achievements through onNewPet.
        track(companion);

        if (species == CompanionSpecies.MINI_ME) {
            Achievements.grant(player, Achievements.MINI_ME);
        }
        if (species == CompanionSpecies.MINI_IRON_GOLEM
                || species == CompanionSpecies.MINI_SNOW_GOLEM) {
            checkCollections(player);
        }
        if (species == CompanionSpecies.CREEPLING) {
            Achievements.grant(player, Achievements.EXPLOSIVE);
        }

        return companion;
    }

    /**
     * Tries to adopt a wild animal with a treat. One try in three succeeds and
     * turns the animal into a companion.
     */
    public static void tryAdopt(ServerPlayer player, Mob wild, ItemStack treat) {
        // Only wild types that CompanionSpecies maps to a companion can be adopted. Other mobs, or
        // a client-side level, leave the treat untouched.
        CompanionSpecies species = CompanionSpecies.fromWild(wild.getType());
        if (species == null || !(wild.level() instanceof ServerLevel level)) {
            return;
        }

        // The treat is consumed before the roll, so both outcomes cost one treat.
        treat.consume(1, player);

        // nextInt(3) returns 0, 1 or 2, so only a 0 succeeds: roughly one try in three.
        if (level.getRandom().nextInt(3) != 0) {
            // Failed attempt: the treat is still used up.
            level.sendParticles(ParticleTypes.SMOKE, wild.getX(), wild.getY() + wild.getBbHeight(),
                    wild.getZ(), 7, 0.3, 0.3, 0.3, 0.02);
            player.sendOverlayMessage(Component.translatable("message.bettercompanions.adopt_fail",
                    wild.getDisplayName()));
            return;
        }

        // If creation fails here, the wild animal stays and the treat is already spent.
        CompanionEntity companion = (CompanionEntity) ModRegistry.typeOf(species)
                .create(level, EntitySpawnReason.CONVERSION);
        if (companion == null) {
            return;
        }

        // Position, rotation, head rotation, variant and custom name are copied from the wild
        // animal so the swap is seamless.
        companion.snapTo(wild.getX(), wild.getY(), wild.getZ(), wild.getYRot(), wild.getXRot());
        companion.setYHeadRot(wild.getYHeadRot());
        companion.setVariant(variantOf(wild));
        if (wild.hasCustomName()) {
            companion.setCustomName(wild.getCustomName());
        }
        companion.tame(player);
        companion.setPersistenceRequired();
        // Freshly adopted companions start sitting.
        companion.setMode(CompanionEntity.MODE_SIT);

        // The wild animal is removed before the companion is added. addFreshEntity's result is not
        // checked, so tracking and messages run regardless.
        wild.discard();
        level.addFreshEntity(companion);
        level.broadcastEntityEvent(companion, (byte) 7);
        track(companion);

        player.sendSystemMessage(Component.translatable("message.bettercompanions.adopted",
                Component.translatable(species.translationKey()),
                Component.keybind("key.bettercompanions.menu")).withStyle(ChatFormatting.GREEN));

        Achievements.grant(player, Achievements.NEW_FRIEND);
        if (species == CompanionSpecies.HOGLET) {
            Achievements.grant(player, Achievements.HOG_WILD);
        }
    }

    /** Maps a wild animal's variant onto our companion's variant index. */
    private static int variantOf(Mob wild) {
        // Maps to the companion's own variant indices. A snow fox gives 1, a gold rabbit gives 4,
        // and any rabbit variant not listed gives 0. Pandas and axolotls use their enum ordinal,
        // so their order follows the game's enums.
        if (wild instanceof Fox fox) {
            return fox.getVariant() == Fox.Variant.SNOW ? 1 : 0;
        }
        if (wild instanceof Rabbit rabbit) {
            return switch (rabbit.getVariant()) {
                case WHITE -> 1;
                case BLACK -> 2;
                case WHITE_SPLOTCHED -> 3;
                case GOLD -> 4;
                case SALT -> 5;
                default -> 0;
            };
        }
        if (wild instanceof Frog frog) {
            // Registry-backed variants are matched by substring of their key path. A holder
            // without a key yields "", which falls through to 0.
            String path = frog.getVariant().unwrapKey()
                    .map(key -> key.identifier().getPath())
                    .orElse("");
            return path.contains("warm") ? 1 : path.contains("cold") ? 2 : 0;
        }
        if (wild instanceof Panda panda) {
            return panda.getMainGene().ordinal();
        }
        if (wild instanceof Axolotl axolotl) {
            return axolotl.getVariant().ordinal();
        }
        if (wild instanceof Chicken chicken) {
            String path = chicken.getVariant().unwrapKey()
                    .map(key -> key.identifier().getPath())
                    .orElse("");
            return path.contains("warm") ? 1 : 0;
        }
        if (wild instanceof Pig pig) {
            String path = pig.getVariant().unwrapKey()
                    .map(key -> key.identifier().getPath())
                    .orElse("");
            return path.contains("warm") ? 1 : path.contains("cold") ? 2 : 0;
        }
        return 0;
    }

    // ---- the menu ----

    /** Opens the menu, optionally focused on one pet. */
    public static void openMenu(ServerPlayer player, @Nullable UUID focus) {
        sendList(player, true, focus);
    }

    /**
     * Builds one PetInfo per record the player owns and sends it in a single PetList. open tells
     * the client whether to open the menu, and focus selects a pet, with NIL when there is none.
     */
    public static void sendList(ServerPlayer player, boolean open, @Nullable UUID focus) {
        MinecraftServer server = player.level().getServer();
        List<Payloads.PetInfo> entries = new ArrayList<>();

        List<PetRecord> pets = PetRegistry.get().byOwner(player.getUUID());
        // Living pets first, then by level, then by name.
        pets.sort(Comparator.comparing((PetRecord r) -> r.dead)
                .thenComparing(r -> -r.level)
                .thenComparing(r -> r.name));

        for (PetRecord record : pets) {
            // record.id must be a valid UUID string. Records are keyed by entity UUID in track,
            // and an invalid string would throw here.
            UUID id = UUID.fromString(record.id);
            Entity live = find(server, record, id);

            if (live instanceof LivingEntity living && isPet(living)) {
                // track returns the same record object when the entity UUID matches, so the values
                // read below already reflect the refresh.
                track(living); // keep position and health fresh
            }

            String species = "";
            String skinHash = "";
            boolean skinSlim = false;
            String heldName = "";

            // The species id comes from the live companion when it is loaded. Otherwise it is
            // taken from the stored type when that type is in this mod's namespace, and vanilla
            // pets leave it empty.
            if (live instanceof CompanionEntity companion) {
                species = companion.species().id;
                ItemStack held = companion.getItemBySlot(EquipmentSlot.MAINHAND);
                heldName = held.isEmpty() ? "" : held.getHoverName().getString();
                if (companion instanceof PlayerPetEntity playerPet) {
                    skinHash = playerPet.getSkinHash();
                    skinSlim = playerPet.isSlim();
                }
            } else {
                Identifier type = Identifier.tryParse(record.type);
                if (type != null && BetterCompanions.MOD_ID.equals(type.getNamespace())) {
                    species = type.getPath();
                }
            }

            // Coordinates are floored, not truncated, so x = -0.5 becomes -1. The live flag is
            // true only when find resolved an entity.
            entries.add(new Payloads.PetInfo(
                    id,
                    record.type,
                    record.name,
                    record.customName,
                    record.level,
                    record.xp,
                    record.level >= MAX_LEVEL ? 0 : xpForNext(record.level),
                    record.kills,
                    record.health,
                    record.maxHealth,
                    record.dim,
                    (int) Math.floor(record.x),
                    (int) Math.floor(record.y),
                    (int) Math.floor(record.z),
                    record.mode,
                    record.dead,
                    live != null,
                    species,
                    skinHash,
                    skinSlim,
                    heldName,
                    record.minutesTogether
            ));
        }

        ServerPlayNetworking.send(player,
                new Payloads.PetList(entries, open, focus == null ? NIL : focus));
    }

    /** Resolves a pet to a live entity, searching every loaded dimension. */
    @Nullable
    private static Entity find(MinecraftServer server, PetRecord record, UUID id) {
        // Dead records never resolve, so menu actions on them treat the pet as not loaded.
        if (record.dead) {
            return null;
        }

        // The recorded dimension is tried first. All loaded levels are then searched, which covers
        // a pet that changed dimension since it was last tracked. Only loaded entities can be
        // found.
        ServerLevel level = levelOf(server, record.dim);
        var entity = level == null ? null : level.getEntity(id);

        if (entity == null) {
            for (ServerLevel other : server.getAllLevels()) {
                entity = other.getEntity(id);
                if (entity != null) {
                    break;
                }
            }
        }

        // An entity that exists but is no longer alive, for example mid-death, counts as not
        // found.
        return entity != null && entity.isAlive() ? entity : null;
    }

    @Nullable
    private static ServerLevel levelOf(MinecraftServer server, String dim) {
        // A malformed dimension string, or one naming no loaded level, gives null.
        Identifier id = Identifier.tryParse(dim);
        return id == null ? null : server.getLevel(ResourceKey.create(Registries.DIMENSION, id));
    }

    // ---- actions from the menu ----

    public static void handleAction(ServerPlayer player, Payloads.PetAction packet) {
        MinecraftServer server = player.level().getServer();
        PetRegistry registry = PetRegistry.get();

        // Whistle operations (summon all, all stay, all follow) ignore the selected pet.
        switch (packet.action()) {
            // Unlike whistle, these bulk actions include sitting pets. SUMMON_ALL uses
            // summonLoaded, which also wakes sitting pets, and grants WHISTLE even when no pet was
            // loaded.
            case Payloads.PetAction.SUMMON_ALL, Payloads.PetAction.SIT_ALL, Payloads.PetAction.FOLLOW_ALL -> {
                for (PetRecord record : registry.byOwner(player.getUUID())) {
                    Entity live = find(server, record, UUID.fromString(record.id));
                    if (live == null) {
                        continue;
                    }
                    switch (packet.action()) {
                        case Payloads.PetAction.SUMMON_ALL -> summonLoaded(player, live);
                        case Payloads.PetAction.SIT_ALL -> setMode(live, CompanionEntity.MODE_SIT);
                        default -> setMode(live, CompanionEntity.MODE_FOLLOW);
                    }
                }
                if (packet.action() == Payloads.PetAction.SUMMON_ALL) {
                    Achievements.grant(player, Achievements.WHISTLE);
                }
                // The list is refreshed without reopening the menu and without a focus.
                sendList(player, false, null);
                return;
            }
            default -> {
            }
        }

        // Ownership is checked against the stored owner string. An unknown id or another player's
        // pet is dropped without any reply or refresh.
        PetRecord record = registry.get(packet.pet());
        if (record == null || !player.getUUID().toString().equals(record.owner)) {
            return;
        }
        Entity live = find(server, record, packet.pet());

        switch (packet.action()) {
            case Payloads.PetAction.RENAME -> {
                if (live instanceof LivingEntity living) {
                    // Surrounding whitespace is stripped and the name is cut to 32 characters, so
                    // "  Rex  " becomes "Rex". An empty result clears the custom name.
                    String name = packet.arg().strip();
                    if (name.length() > 32) {
                        name = name.substring(0, 32);
                    }
                    living.setCustomName(name.isEmpty() ? null : Component.literal(name));
                    // Tracking stores the new name and the customName flag in the record for the
                    // menu.
                    track(living);
                    Achievements.grant(player, Achievements.NAMED);
                } else {
                    notLoaded(player);
                }
            }
            case Payloads.PetAction.MODE -> {
                if (live == null) {
                    notLoaded(player);
                    break;
                }
                // A non-numeric argument ends the handler early, so no refreshed list is sent.
                int mode;
                try {
                    mode = Integer.parseInt(packet.arg());
                } catch (NumberFormatException e) {
                    return;
                }
                setMode(live, mode);
            }
            case Payloads.PetAction.SUMMON -> summon(player, record, live);
            case Payloads.PetAction.GLOW -> {
                if (live instanceof LivingEntity living) {
                    // Glowing for 200 ticks at amplifier 0, with ambient and visible both false,
                    // so the pet can be spotted for a short time.
                    living.addEffect(new MobEffectInstance(MobEffects.GLOWING, 200, 0, false, false));
                } else {
                    notLoaded(player);
                }
            }
            case Payloads.PetAction.RELEASE -> {
                if (live instanceof LivingEntity living) {
                    // release runs while the entity still exists, and only then is its record
                    // dropped. An unloaded pet cannot be released.
                    release(player, living);
                    registry.remove(packet.pet());
                } else {
                    notLoaded(player);
                }
            }
            case Payloads.PetAction.REVIVE -> revive(player, record);
            case Payloads.PetAction.SKIN_RESET -> {
                if (live instanceof PlayerPetEntity playerPet) {
                    // Only the skin hash is replaced; the current slim setting is kept.
                    playerPet.setSkin("", playerPet.isSlim());
                }
            }
            case Payloads.PetAction.SKIN_SLIM -> {
                if (live instanceof PlayerPetEntity playerPet) {
                    // Boolean.parseBoolean gives true only for "true" in any letter case. Any
                    // other argument gives false.
                    playerPet.setSkin(playerPet.getSkinHash(), Boolean.parseBoolean(packet.arg()));
                }
            }
            case Payloads.PetAction.TAKE_ITEM -> {
                if (live instanceof PlayerPetEntity playerPet) {
                    playerPet.returnHeldItem(player);
                }
            }
            case Payloads.PetAction.FORGET -> {
                // A loaded living pet cannot be forgotten; only dead or unloaded records are
                // removed.
                if (record.dead || live == null) {
                    registry.remove(packet.pet());
                }
            }
            default -> {
            }
        }

        // The refresh keeps the acted-on pet as focus, even when its record was just removed.
        sendList(player, false, packet.pet());
    }

    private static void notLoaded(ServerPlayer player) {
        player.sendOverlayMessage(Component.translatable("message.bettercompanions.not_loaded")
                .withStyle(ChatFormatting.RED));
    }

    /** Sets a pet's mode in the way each kind of pet understands it. */
    public static void setMode(Entity entity, int mode) {
        // Companions receive the mode value directly. Entities that are neither companions nor
        // tamable animals are ignored and not re-tracked.
        if (entity instanceof CompanionEntity companion) {
            companion.setMode(mode);
        } else if (entity instanceof TamableAnimal tamable) {
            // Tamable animals only know sitting or not; any mode other than sit means follow.
            boolean sit = mode == CompanionEntity.MODE_SIT;
            tamable.setOrderedToSit(sit);
            tamable.setInSittingPose(sit);
            // Stopping navigation and clearing the target keeps the animal from walking on or
            // chasing its previous target after the change.
            tamable.getNavigation().stop();
            tamable.setTarget(null);
        } else {
            return;
        }
        if (entity instanceof LivingEntity living) {
            track(living);
        }
    }

    /** Frees a pet from its owner; companions turn back into their wild animal. */
    private static void release(ServerPlayer player, LivingEntity pet) {
        // The display name is captured before the custom name is cleared, so the release message
        // still shows the old name.
        Component name = pet.getDisplayName();

        pet.removeEffect(MobEffects.GLOWING);
        pet.setGlowingTag(false);
        pet.setCustomName(null);

        // A companion is replaced by a fresh wild animal of its counterpart type at the same spot
        // and then discarded. A species with no counterpart just disappears with a poof.
        if (pet instanceof CompanionEntity companion) {
            var wild = companion.species().wildCounterpart();
            if (wild != null && pet.level() instanceof ServerLevel level) {
                Entity animal = wild.create(level, EntitySpawnReason.CONVERSION);
                if (animal != null) {
                    animal.snapTo(pet.getX(), pet.getY(), pet.getZ(), pet.getYRot(), pet.getXRot());
                    level.addFreshEntity(animal);
                }
            }
            if (pet.level() instanceof ServerLevel level) {
                level.sendParticles(ParticleTypes.POOF, pet.getX(), pet.getY() + 0.3, pet.getZ(),
                        10, 0.3, 0.3, 0.3, 0.02);
            }
            // A player pet hands its held item back before it is discarded, so the item is not
            // lost with it.
            if (companion instanceof PlayerPetEntity playerPet) {
                playerPet.returnHeldItem(player);
            }
            pet.discard();
        } else if (pet instanceof TamableAnimal tamable) {
            // Vanilla tamables are untamed in place: sitting is cleared, the owner reference is
            // removed and the tame flag is reset.
            tamable.setOrderedToSit(false);
            tamable.setInSittingPose(false);
            tamable.setOwnerReference(null);
            tamable.setTame(false, true);
        } else if (pet instanceof AbstractHorse horse) {
            horse.setOwner(null);
            horse.setTamed(false);
        }

        // Strips the level modifiers from an animal that stays in the world. The record itself is
        // removed by the caller.
        applyLevelBonus(pet, 0);

        player.sendSystemMessage(Component.translatable("message.bettercompanions.released", name));
    }

    // ---- summoning ----

    public static void whistle(ServerPlayer player) {
        // Counts loaded pets that were teleported and pets that could not be reached. Both counts
        // go into the overlay message.
        MinecraftServer server = player.level().getServer();
        int summoned = 0;
        int distant = 0;

        for (PetRecord record : PetRegistry.get().byOwner(player.getUUID())) {
            // Pets set to stay (sitting) ignore the whistle, and dead ones cannot come; unloaded
            // pets are only counted, never fetched.
            if (record.dead || record.mode == CompanionEntity.MODE_SIT) {
                continue;
            }
            // Pets in unknown or unloaded places count as distant. Unlike summon, the whistle
            // never force-loads chunks.
            Entity live = find(server, record, UUID.fromString(record.id));
            if (live != null) {
                summonLoaded(player, live);
                summoned++;
            } else {
                distant++;
            }
        }

        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.NOTE_BLOCK_FLUTE.value(), SoundSource.PLAYERS, 1.0f, 1.6f);

        player.sendOverlayMessage(Component.translatable("message.bettercompanions.whistle",
                summoned, distant));

        // The WHISTLE achievement needs at least one pet actually brought over.
        if (summoned > 0) {
            Achievements.grant(player, Achievements.WHISTLE);
        }
    }

    /**
     * Dead pets are silently ignored. A loaded pet is teleported at once. An unloaded one has its
     * last known chunk forced and is fetched later by tickPending.
     */
    private static void summon(ServerPlayer player, PetRecord record, @Nullable Entity live) {
        if (record.dead) {
            return;
        }
        if (live != null) {
            summonLoaded(player, live);
            Achievements.grant(player, Achievements.WHISTLE);
            return;
        }

        // The dimension must still resolve to a loaded level; otherwise the player is told the pet
        // is not loaded.
        ServerLevel level = levelOf(player.level().getServer(), record.dim);
        if (level == null) {
            notLoaded(player);
            return;
        }

        // Force the last known chunk long enough for the pet to reappear.
        int chunkX = BlockPos.containing(record.x, record.y, record.z).getX() >> 4;
        int chunkZ = BlockPos.containing(record.x, record.y, record.z).getZ() >> 4;
        // Remembering whether the chunk was already forced lets tickPending leave such chunks
        // forced when it finishes.
        boolean wasForced = level.getForceLoadedChunks().contains(
                ChunkPos.pack(chunkX, chunkZ));
        level.setChunkForced(chunkX, chunkZ, true);

        // The summon gets 100 tickPending calls to find the pet before it gives up.
        PENDING.add(new PendingSummon(player.getUUID(), UUID.fromString(record.id),
                level, chunkX, chunkZ, wasForced, 100));

        player.sendOverlayMessage(Component.translatable("message.bettercompanions.fetching",
                nameOf(record)));
    }

    private static void summonLoaded(ServerPlayer player, Entity pet) {
        // The pet is moved into the player's level, which may differ from the pet's current one.
        ServerLevel level = player.level();

        // A summoned pet is always woken up: sitting tamables start following and companions in
        // wander mode drop back to follow.
        if (pet instanceof TamableAnimal tamable && tamable.isOrderedToSit()) {
            setMode(pet, CompanionEntity.MODE_FOLLOW);
        } else if (pet instanceof CompanionEntity companion
                && companion.getMode() == CompanionEntity.MODE_WANDER) {
            companion.setMode(CompanionEntity.MODE_FOLLOW);
        }

        // A pet riding something is dismounted first so it can be teleported on its own.
        if (pet.isPassenger()) {
            pet.stopRiding();
        }

        // Picks a random point on a circle of radius 1.5 around the player, at the player's
        // height. An angle of 0 puts the pet 1.5 blocks along +x.
        double angle = pet.getRandom().nextDouble() * Math.PI * 2;
        double dx = Math.cos(angle) * 1.5;
        double dz = Math.sin(angle) * 1.5;

        pet.teleportTo(level, player.getX() + dx, player.getY(), player.getZ() + dz,
                Set.of(), pet.getYRot(), pet.getXRot(), true);
        level.sendParticles(ParticleTypes.PORTAL, player.getX() + dx, player.getY() + 0.5,
                player.getZ() + dz, 20, 0.3, 0.5, 0.3, 0.1);
    }

    /**
     * Queue of summons waiting on a forced chunk. summon adds to it and tickPending drains it. It
     * lives only in memory.
     */
    private static final List<PendingSummon> PENDING = new ArrayList<>();

    /** A summon waiting for its pet's chunk to finish loading. */
    private static final class PendingSummon {
        final UUID player;
        final UUID pet;
        final ServerLevel level;
        final int cx;
        final int cz;
        final boolean wasForced;
        /**
         * The only mutable field: it counts down once per tickPending call that does not find the
         * pet.
         */
        int ticksLeft;

        PendingSummon(UUID player, UUID pet, ServerLevel level, int cx, int cz,
                      boolean wasForced, int ticksLeft) {
            this.player = player;
            this.pet = pet;
            this.level = level;
            this.cx = cx;
            this.cz = cz;
            this.wasForced = wasForced;
            this.ticksLeft = ticksLeft;
        }
    }

    /**
     * Each call checks every queued summon. A summon is done when the pet is found, when its
     * countdown runs out, or when the player is offline. Entries are removed through the iterator,
     * so the list can be changed while it is walked.
     */
    static void tickPending(MinecraftServer server) {
        var pending = PENDING.iterator();
        while (pending.hasNext()) {
            PendingSummon summon = pending.next();
            Entity live = summon.level.getEntity(summon.pet);
            ServerPlayer player = server.getPlayerList().getPlayer(summon.player);

            // Short-circuiting means the countdown is not decremented once the pet is found.
            // Starting at 100, the hundredth call without the pet reaches 0 and ends the summon.
            boolean done = live != null || --summon.ticksLeft <= 0 || player == null;

            if (live != null && player != null) {
                summonLoaded(player, live);
                Achievements.grant(player, Achievements.WHISTLE);
            } else if (done && player != null) {
                player.sendOverlayMessage(Component.translatable("message.bettercompanions.fetch_failed")
                        .withStyle(ChatFormatting.RED));
            }

            if (done) {
                // The chunk is unforced only if this summon forced it, so chunks that were forced
                // before stay forced.
                if (!summon.wasForced) {
                    summon.level.setChunkForced(summon.cx, summon.cz, false);
                }
                pending.remove();
            }
        }
    }

    // ---- death and revival ----

    public static void onDeath(LivingEntity pet) {
        // track runs first because it clears dead and soul. The record is then marked dead with
        // zero health.
        if (!isPet(pet)) {
            return;
        }

        PetRecord record = track(pet);
        record.dead = true;
        record.health = 0;

        // Freeze the whole entity -- inventory, name, progression -- into NBT.
        try {
            // Problems while saving are discarded rather than reported. Registry access is passed
            // so registry-backed data can be written.
            TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING,
                    pet.registryAccess());
            pet.saveWithoutId(output);
            CompoundTag tag = output.buildResult();
            // saveWithoutId leaves out the entity type id, so it is added back to make the tag
            // self-describing.
            tag.putString("id", EntityType.getKey(pet.getType()).toString());
            // Transient state (death and hurt timers, fire, motion, fall distance, effects,
            // passengers, leash and sleeping position) is stripped so none of it carries over to
            // the revived entity.
            tag.remove("DeathTime");
            tag.remove("HurtTime");
            tag.remove("HurtByTimestamp");
            tag.remove("Fire");
            tag.remove("Motion");
            tag.remove("FallDistance");
            tag.remove("active_effects");
            tag.remove("Passengers");
            tag.remove("leash");
            tag.remove("Leash");
            tag.remove("sleeping_pos");

            // The tag is written uncompressed with NbtIo and Base64-encoded, so it fits in the
            // record's string field.
            var out = new ByteArrayOutputStream();
            try (var dos = new DataOutputStream(out)) {
                NbtIo.write(tag, dos);
            }
            record.soul = Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException | RuntimeException e) {
            BetterCompanions.LOG.warn("Could not store the soul of {}", pet, e);
            record.soul = null;
        }

        PetRegistry.get().markDirty();

        UUID owner = ownerOf(pet);
        if (owner != null && pet.level() instanceof ServerLevel level) {
            var player = level.getServer().getPlayerList().getPlayer(owner);
            if (player != null && record.soul != null) {
                player.sendSystemMessage(Component.translatable("message.bettercompanions.fallen",
                        pet.getDisplayName(), Component.keybind("key.bettercompanions.menu"))
                        .withStyle(ChatFormatting.GRAY));
            }
        }
    }

    private static void revive(ServerPlayer player, PetRecord record) {
        // Only dead records with a stored soul can be revived. Anything else returns silently.
        if (!record.dead || record.soul == null) {
            return;
        }

        // Creative players (instabuild) need no apple. For everyone else the apple is taken before
        // the soul is decoded, so a failed revival still uses it.
        if (!player.getAbilities().instabuild && !consumeGoldenApple(player)) {
            player.sendOverlayMessage(Component.translatable("message.bettercompanions.need_apple")
                    .withStyle(ChatFormatting.RED));
            return;
        }

        ServerLevel level = player.level();
        Entity revived = null;

        // A malformed Base64 string throws IllegalArgumentException, which the RuntimeException
        // branch catches, leaving revived null.
        try (var in = new DataInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(record.soul)))) {
            CompoundTag tag = NbtIo.read(in);
            // The entity type comes from the record's type string, not from the id stored in the
            // tag.
            Identifier typeId = Identifier.tryParse(record.type);
            EntityType<?> type = typeId == null ? null
                    : BuiltInRegistries.ENTITY_TYPE.getValue(typeId);
            if (type != null) {
                revived = EntityType.create(type,
                        TagValueInput.create(ProblemReporter.DISCARDING,
                                level.registryAccess(), tag),
                        level, EntitySpawnReason.MOB_SUMMONED).orElse(null);
            }
        } catch (IOException | RuntimeException e) {
            BetterCompanions.LOG.warn("Could not revive pet {}", record.id, e);
        }

        // This covers a null result, a failed decode, and a tag that rebuilt a non-living entity.
        if (!(revived instanceof LivingEntity pet)) {
            player.sendOverlayMessage(Component.translatable("message.bettercompanions.revive_failed")
                    .withStyle(ChatFormatting.RED));
            return;
        }

        // The pet appears at the player's position and yaw, with pitch 0 and full health.
        pet.snapTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), 0);
        pet.setHealth(pet.getMaxHealth());

        // If an entity with this UUID still exists, give the revived pet a
        // fresh UUID and file its record under it.
        if (level.getEntity(pet.getUUID()) != null) {
            pet.setUUID(UUID.randomUUID());
            PetRegistry.get().move(record, pet.getUUID());
        }

        // If the level rejects the entity, the record stays dead with its soul, so revival can be
        // retried.
        if (!level.addFreshEntity(pet)) {
            player.sendOverlayMessage(Component.translatable("message.bettercompanions.revive_failed")
                    .withStyle(ChatFormatting.RED));
            return;
        }

        level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, pet.getX(), pet.getY() + 0.5, pet.getZ(),
                30, 0.4, 0.6, 0.4, 0.2);
        level.playSound(null, pet.getX(), pet.getY(), pet.getZ(),
                SoundEvents.TOTEM_USE, SoundSource.NEUTRAL, 0.7f, 1.2f);

        // The flags are cleared before track, which clears them again and refreshes position,
        // health and dimension under the pet's current UUID.
        record.dead = false;
        record.soul = null;
        track(pet);

        player.sendSystemMessage(Component.translatable("message.bettercompanions.revived",
                pet.getDisplayName()).withStyle(ChatFormatting.GREEN));
        Achievements.grant(player, Achievements.SECOND_CHANCE);
    }

    /**
     * Slots are scanned in index order, and the first stack of either a golden apple or an
     * enchanted golden apple loses one item. It returns false if neither is found.
     */
    private static boolean consumeGoldenApple(ServerPlayer player) {
        var inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.is(Items.GOLDEN_APPLE) || stack.is(Items.ENCHANTED_GOLDEN_APPLE)) {
                stack.shrink(1);
                return true;
            }
        }
        return false;
    }

    // ---- shared helpers ----

    /** A name to show for a pet, living or dead. */
    public static Component nameOf(PetRecord record) {
        // Falls back from the stored name to the entity type's display name, then to the raw type
        // string when the type cannot be parsed or is not registered.
        if (!record.name.isEmpty()) {
            return Component.literal(record.name);
        }
        Identifier id = Identifier.tryParse(record.type);
        EntityType<?> type = id == null ? null : BuiltInRegistries.ENTITY_TYPE.getValue(id);
        return type != null ? type.getDescription() : Component.literal(record.type);
    }

    @Nullable
    static ServerLevel levelFor(Level level) {
        // Returns null for any level that is not a ServerLevel, such as a client-side level.
        return level instanceof ServerLevel server ? server : null;
    }

    /** Whether the id names a registered entity type. */
    public static boolean isKnownType(String typeId) {
        // A malformed id string gives false rather than throwing.
        Identifier id = Identifier.tryParse(typeId);
        return id != null && BuiltInRegistries.ENTITY_TYPE.containsKey(id);
    }
}
