/*
 * Checks adopting wild mobs with companion treats on the HostTest host, with Steve as the adopter.
 * Each test spawns plain mobs with wild and fixes the adoption roll with seedRoll just before the
 * click. It then right-clicks and asserts on the returned InteractionResult, the treat count, and
 * whether a companion replaced the mob. Where one does, it also checks the companion's species,
 * variant, name, owner and mode, its registry record, the chat and the advancements. Nothing may
 * draw from the level's random between seedRoll and the click, or the roll would read a different
 * number.
 */
package com.evteno.bettercompanions;

import static org.junit.jupiter.api.Assertions.*;

import com.evteno.bettercompanions.entity.CompanionEntity;
import com.evteno.bettercompanions.entity.CompanionSpecies;

import java.util.stream.LongStream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.animal.frog.FrogVariant;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class AdoptionTest extends HostTest {
    <T extends Mob> T wild(EntityType<T> type, int x) {
        // MOB_SUMMONED gives an untamed mob. snapTo puts it at x, height 64, z 1, facing yaw 30,
        // before it joins the level.
        T mob = type.create(level, EntitySpawnReason.MOB_SUMMONED);
        mob.snapTo(x, 64, 1, 30, 0);
        level.addFreshEntity(mob);
        return mob;
    }

    /** Seeds the level's random so the next adoption roll succeeds or fails. */
    void seedRoll(boolean success) {
        // Tries seeds 0 to 99 and keeps the first whose fresh generator's first nextInt(3) is 0
        // when success is wanted, or not 0 when failure is wanted. This assumes the adoption roll
        // is that one-in-three draw, taken first after seeding. getAsLong throws if none of the
        // hundred seeds fits.
        level.getRandom().setSeed(LongStream.range(0, 100)
                .filter(s -> (RandomSource.create(s).nextInt(3) == 0) == success).findFirst().getAsLong());
    }

    CompanionEntity companionAt(Mob mob) {
        // The removed mob keeps its bounding box, so searching it finds the companion spawned in
        // its place. get(0) throws if no companion is there.
        return level.getEntitiesOfClass(CompanionEntity.class, mob.getBoundingBox(), c -> true).get(0);
    }

    @Test
    @SuppressWarnings("unchecked")
    void treatOnWildFoxAdoptsIt() {
        // A snow fox named Ember and three treats: adoption must carry the variant over as
        // companion variant 1, keep the name and use exactly one treat.
        Fox fox = wild(EntityType.FOX, 3);
        fox.setVariant(Fox.Variant.SNOW);
        fox.setCustomName(Component.literal("Ember"));
        ItemStack treats = hold(ModRegistry.COMPANION_TREAT, 3);
        seedRoll(true);

        assertEquals(InteractionResult.SUCCESS, player.interactOn(fox, InteractionHand.MAIN_HAND));
        assertEquals(2, treats.getCount());
        assertTrue(fox.isRemoved());
        CompanionEntity pet = companionAt(fox);
        assertEquals(CompanionSpecies.FOX, pet.species());
        assertEquals(1, pet.getVariant());
        assertEquals("Ember", pet.getCustomName().getString());
        assertTrue(pet.isOwnedBy(player));
        // An adopted pet starts in sit mode where the mob stood, at the mob's x of 3.0, rather
        // than following.
        assertEquals(CompanionEntity.MODE_SIT, pet.getMode());
        assertTrue(pet.isOrderedToSit());
        assertEquals(3.0, pet.getX());
        // The pet registry stores the owner as the UUID string.
        assertEquals(player.getUUID().toString(), record(pet).owner);
        assertTrue(lastMessage().startsWith("New companion: Fox!"), lastMessage());
        assertTrue(hasAdvancement("new_friend"));
        // hog_wild is not granted by a fox; the hoglin below grants it.
        assertFalse(hasAdvancement("hog_wild"));

        // The hoglin type is fetched by id from the entity registry, and the unchecked cast lets
        // wild accept it. Adopting it yields a HOGLET.
        Mob hoglin = wild((EntityType<Mob>) BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.withDefaultNamespace("hoglin")), 6);
        seedRoll(true);
        player.interactOn(hoglin, InteractionHand.MAIN_HAND);
        assertEquals(CompanionSpecies.HOGLET, companionAt(hoglin).species());
        assertTrue(hasAdvancement("hog_wild"));

        Frog frog = wild(EntityType.FROG, 9);
        // A cold frog becomes companion variant 2.
        frog.setVariant(FrogVariant.COLD);
        seedRoll(true);
        player.interactOn(frog, InteractionHand.MAIN_HAND);
        assertEquals(2, companionAt(frog).getVariant());
    }

    @Test
    void babiesMobsWithoutSpeciesAndNameTagsOnPetsAreRefused() {
        ItemStack treat = hold(ModRegistry.COMPANION_TREAT, 1);
        Fox cub = wild(EntityType.FOX, 3);
        cub.setBaby(true);
        seedRoll(true);
        // A baby is refused with FAIL even though the roll is seeded to succeed, and it keeps the
        // treat.
        assertEquals(InteractionResult.FAIL, player.interactOn(cub, InteractionHand.MAIN_HAND));
        assertEquals("This one is too young to adopt.", lastMessage());

        Mob wolf = wild(EntityType.WOLF, 5);
        // A wolf has no companion species, so the click gives PASS. After both refusals the treat
        // count is still 1 and neither mob is removed.
        assertEquals(InteractionResult.PASS, player.interactOn(wolf, InteractionHand.MAIN_HAND));
        assertEquals(1, treat.getCount());
        assertFalse(cub.isRemoved() || wolf.isRemoved());

        CompanionEntity pet = companion(CompanionSpecies.FOX, 2);
        ItemStack tag = hold(Items.NAME_TAG, 1);
        // Clicking an owned pet with a name tag fails and keeps the tag. The mode stays FOLLOW, so
        // the click did not toggle sitting either.
        assertEquals(InteractionResult.FAIL, player.interactOn(pet, InteractionHand.MAIN_HAND));
        assertTrue(lastMessage().startsWith("Name tags don't work on pets"), lastMessage());
        assertEquals(1, tag.getCount());
        assertEquals(CompanionEntity.MODE_FOLLOW, pet.getMode());
    }

    @Test
    void failedRollUsesTheTreatAndLeavesTheMob() {
        Fox fox = wild(EntityType.FOX, 3);
        ItemStack treat = hold(ModRegistry.COMPANION_TREAT, 1);
        // A failed roll still returns SUCCESS and uses the treat, taking the count from 1 to 0.
        seedRoll(false);
        assertEquals(InteractionResult.SUCCESS, player.interactOn(fox, InteractionHand.MAIN_HAND));
        assertEquals(0, treat.getCount());
        // The very same fox entity is still in the level, and no companion appeared in its box.
        assertSame(fox, level.getEntity(fox.getUUID()));
        assertTrue(level.getEntitiesOfClass(CompanionEntity.class, fox.getBoundingBox(), c -> true).isEmpty());
        assertTrue(lastMessage().contains("sniffs the treat but isn't convinced yet"), lastMessage());
    }
}
