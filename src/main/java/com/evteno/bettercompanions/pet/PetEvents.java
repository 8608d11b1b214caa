/*
 * Connects Fabric server events to PetRegistry and PetManager. The registry is loaded when the
 * server starts and saved and cleared when it stops. The death, entity-load and tick handlers skip
 * their work while it is not loaded. The damage and interaction handlers do not check whether it
 * is loaded. A tick counter kept between ticks schedules pet tracking every 100 ticks, credit for
 * time spent together every 1200 ticks and a registry save every 6000 ticks. Calling init twice
 * would register every listener twice.
 */
package com.evteno.bettercompanions.pet;

import com.evteno.bettercompanions.ModRegistry;
import com.evteno.bettercompanions.entity.CompanionEntity;
import com.evteno.bettercompanions.entity.CompanionSpecies;

import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Wires the Fabric server events into the pet system: registry load and save,
 * entity interaction, damage protection, deaths, entity loading and the
 * periodic tick.
 */
public final class PetEvents {
    /**
     * Only counts ticks while the registry is loaded, and it is never reset, so the schedule phase
     * carries over to the next server started in the same process.
     */
    private static int tickCounter;

    private PetEvents() {}

    public static void init() {
        ServerLifecycleEvents.SERVER_STARTED.register(PetRegistry::load);
        // unload saves first and then clears the instance, so events that come later see
        // isLoaded() as false.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> PetRegistry.unload());

        UseEntityCallback.EVENT.register((player, level, hand, entity, hit) -> {
            // Client-side calls and players that are not ServerPlayers are passed on to vanilla
            // unchanged.
            if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) return InteractionResult.PASS;
            return onUseEntity(serverPlayer, hand, entity);
        });

        // owners cannot hurt their own pets unless they are sneaking
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (source.getEntity() instanceof Player attacker) {
                if (PetManager.isOwnedBy(entity, attacker) && !attacker.isShiftKeyDown()) {
                    // Returning false cancels the damage completely.
                    return false;
                }
            }
            // explosions spare an owner and their pets while one of the owner's creeplings is nearby
            if (source.is(DamageTypeTags.IS_EXPLOSION)) {
                // A player protects themself. Any other entity uses its pet owner, and entities
                // with no owner get null, which skips the check.
                UUID owner = entity instanceof ServerPlayer player ? player.getUUID() : PetManager.ownerOf(entity);
                // A creepling that is alive and inside the range of itself counts, so its own
                // explosion damage is also cancelled.
                if (owner != null && hasCompanionNearby(entity, owner, CompanionSpecies.CREEPLING)) {
                    return false;
                }
            }
            return true;
        });

        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (!PetRegistry.isLoaded()) return;
            // Self-kills and non-living damage sources do not count as kills. The kill is handled
            // before the death of the victim.
            if (source.getEntity() instanceof LivingEntity killer && killer != entity) {
                PetManager.onKill(killer, entity);
            }
            PetManager.onDeath(entity);
        });

        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
            if (PetRegistry.isLoaded() && entity instanceof LivingEntity living && PetManager.isPet(living)) {
                PetManager.track(living);
                // The stored level is passed to applyLevelBonus every time the pet entity is
                // loaded, such as from a chunk.
                reapplyLevel(living);
            }
        });

        ServerTickEvents.END_SERVER_TICK.register(PetEvents::tick);
    }

    /**
     * The checks run in this order: name-tag block, then adoption with a treat, then the sneak
     * menu. The first one that matches decides the result.
     */
    private static InteractionResult onUseEntity(ServerPlayer player, InteractionHand hand, Entity entity) {
        ItemStack stack = player.getItemInHand(hand);

        // name tags do not work on pets; the player is pointed to the menu key instead
        if (stack.is(Items.NAME_TAG) && PetManager.isPet(entity)) {
            player.sendOverlayMessage(Component.translatable(
                    "message.bettercompanions.no_name_tags", Component.keybind("key.bettercompanions.menu")).withStyle(ChatFormatting.YELLOW));
            // FAIL stops vanilla from applying the name tag.
            return InteractionResult.FAIL;
        }
        if (stack.is(ModRegistry.COMPANION_TREAT) && entity instanceof Mob mob && !PetManager.isPet(entity)
                && CompanionSpecies.fromWild(entity.getType()) != null) {
            if (mob.isBaby()) {
                player.sendOverlayMessage(Component.translatable("message.bettercompanions.too_young"));
                return InteractionResult.FAIL;
            }
            PetManager.tryAdopt(player, mob, stack);
            // SUCCESS is returned whatever tryAdopt does with the mob.
            return InteractionResult.SUCCESS;
        }
        // sneaking with an empty main hand opens the menu.
        // horses are left to vanilla.
        if (hand == InteractionHand.MAIN_HAND && player.isShiftKeyDown() && stack.isEmpty() && !(entity instanceof AbstractHorse) && PetManager.isOwnedBy(entity, player)) {
            PetManager.openMenu(player, entity.getUUID());
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    private static boolean hasCompanionNearby(LivingEntity center, UUID owner, CompanionSpecies species) {
        // The search box is the entity's bounding box grown by PERK_RANGE on every side. A
        // companion counts only if it is alive, of the given species and owned by the given owner.
        return !center.level().getEntitiesOfClass(CompanionEntity.class, center.getBoundingBox().inflate(CompanionSpecies.PERK_RANGE),
                c -> c.isAlive() && c.species() == species && owner.equals(PetManager.ownerOf(c))).isEmpty();
    }

    private static void reapplyLevel(LivingEntity pet) {
        PetRecord record = PetRegistry.get().get(pet.getUUID());
        // Records with level 0 and pets with no record are skipped.
        if (record != null && record.level > 0) PetManager.applyLevelBonus(pet, record.level);
    }

    private static void tick(MinecraftServer server) {
        if (!PetRegistry.isLoaded()) return;
        // Pending work runs on every tick, not on the counter schedule.
        PetManager.tickPending(server);

        tickCounter++;
        // every 5 seconds: track live pets; once a minute, count time spent within 16 blocks of the owner
        if (tickCounter % 100 == 0) {
            // 1200 is a multiple of 100, so minute passes always happen inside a tracking pass. At
            // 20 ticks per second, the 6000-tick save comes every five minutes.
            boolean minute = tickCounter % 1200 == 0;
            for (ServerLevel level : server.getAllLevels()) {
                for (Entity entity : level.getAllEntities()) {
                    if (!(entity instanceof LivingEntity living) || !living.isAlive() || !PetManager.isPet(living)) continue;
                    PetManager.track(living);
                    if (minute) {
                        UUID owner = PetManager.ownerOf(living);
                        ServerPlayer player = owner == null ? null : server.getPlayerList().getPlayer(owner);
                        // The same-level check is needed because distanceToSqr ignores dimensions.
                        // 256.0 is 16 squared, so this means closer than 16 blocks.
                        if (player != null && player.level() == level && player.distanceToSqr(living) < 256.0) {
                            PetManager.onTimeTogether(living);
                        }
                    }
                }
            }
        }
        // save writes only if something set the dirty flag since the last successful write.
        if (tickCounter % 6000 == 0) PetRegistry.get().save();
    }
}
