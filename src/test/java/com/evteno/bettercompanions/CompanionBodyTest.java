/*
 * Checks a companion's body: what survives a server restart, which sounds it plays, whom it
 * attacks, and how fliers move. Tests spawn tamed companions with companion and untamed mobs with
 * spawn, both at height 64 and z 0. They then tick the host and assert on targets, removals,
 * recorded kills and xp, played sounds, and the AI goals and controllers each species gets.
 */
package com.evteno.bettercompanions;

import static org.junit.jupiter.api.Assertions.*;

import com.evteno.bettercompanions.client.screen.CompanionScreen;
import com.evteno.bettercompanions.entity.CompanionEntity;
import com.evteno.bettercompanions.entity.CompanionSpecies;
import com.evteno.bettercompanions.entity.FlyingCompanionEntity;
import com.evteno.bettercompanions.entity.PlayerPetEntity;
import com.evteno.bettercompanions.network.Payloads;
import com.evteno.bettercompanions.pet.PetManager;

import host.Launcher;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

class CompanionBodyTest extends HostTest {
    /**
     * A fixed skin hash given to the Mini Me and expected back unchanged after the restart.
     */
    static final String SKIN = "3f786850e387550fdab836ed7e6dc881de23001b";

    <T extends Entity> T spawn(EntityType<T> type, double x) {
        T mob = type.create(level, EntitySpawnReason.MOB_SUMMONED);
        mob.setPos(x, 64, 0);
        level.addFreshEntity(mob);
        return mob;
    }

    @Test
    void variantModeHomeLevelAndSkinComeBackFromASecondRun() {
        CompanionEntity fox = companion(CompanionSpecies.FOX, 2);
        fox.setVariant(1);
        fox.setMode(CompanionEntity.MODE_WANDER);
        // Wander was set while the fox stood at x 2. The reloaded home is still (2, 64, 0), so
        // moving the fox to x 9 afterwards does not move its home.
        fox.setPos(9, 64, 3);
        // 40 xp reaches level 1, which costs 30 by the levelling test's numbers. Its +1 health
        // bonus gives the 17 max health checked after reload.
        PetManager.addXp(fox, 40);
        PlayerPetEntity miniMe = (PlayerPetEntity) companion(CompanionSpecies.MINI_ME, 4);
        miniMe.setSkin(SKIN, true);
        // Restarting on the same world folder makes the new server load the pets from disk. host,
        // player and level are all reassigned so that later calls reach the new server's objects.
        host.stop();
        host = Launcher.start(world);
        player = host.join("Steve");
        level = player.level();

        CompanionEntity loaded = (CompanionEntity) level.getEntity(fox.getUUID());
        assertEquals(1, loaded.getVariant());
        assertEquals(CompanionEntity.MODE_WANDER, loaded.getMode());
        assertEquals(new BlockPos(2, 64, 0), loaded.getHomePosition());
        assertEquals(CompanionEntity.WANDER_RADIUS, loaded.getHomeRadius());
        assertEquals(17, loaded.getMaxHealth());
        PlayerPetEntity loadedMe = (PlayerPetEntity) level.getEntity(miniMe.getUUID());
        assertEquals(SKIN, loadedMe.getSkinHash());
        assertTrue(loadedMe.isSlim());
        // The menu reaches the client only after a tick. It must list both pets, each marked as
        // loaded.
        PetManager.openMenu(player, null);
        host.tick(1);
        List<Payloads.PetInfo> menu = assertInstanceOf(CompanionScreen.class, host.client.screen).pets();
        assertEquals(2, menu.size());
        assertTrue(menu.stream().allMatch(Payloads.PetInfo::loaded));
    }

    /**
     * Gives "" when no sound has played, so a comparison fails instead of throwing.
     */
    String lastSound() {
        List<SoundEvent> sounds = level.playedSounds;
        return sounds.isEmpty() ? "" : sounds.get(sounds.size() - 1).location().toString();
    }

    @Test
    void companionsSpeakWithTheirVanillaCounterpartsVoice() {
        CompanionEntity fox = companion(CompanionSpecies.FOX, 2);
        fox.playAmbientSound();
        assertEquals("minecraft:entity.fox.ambient", lastSound());
        fox.hurtServer(level, level.damageSources().generic(), 1);
        assertEquals("minecraft:entity.fox.hurt", lastSound());
        // 100 damage kills the fox, so the last sound is the death sound, not the hurt one.
        fox.hurtServer(level, level.damageSources().generic(), 100);
        assertEquals("minecraft:entity.fox.death", lastSound());
        assertEquals(1.0f, fox.getVoicePitch());

        CompanionEntity turtle = companion(CompanionSpecies.TURTLE, 3);
        turtle.playAmbientSound();
        assertEquals("minecraft:entity.turtle.ambient_land", lastSound());
        // A turtle speaks with the land ambient sound at a raised pitch of 1.35, where the fox
        // keeps 1.0.
        assertEquals(1.35f, turtle.getVoicePitch(), 1e-6);

        int played = level.playedSounds.size();
        companion(CompanionSpecies.BEE, 4).playAmbientSound();
        // A bee plays no ambient sound at all: the count of played sounds is unchanged.
        assertEquals(played, level.playedSounds.size());
    }

    @Test
    void aFoxKillsWhatHurtItsOwnerButSparesCreepers() {
        CompanionEntity fox = companion(CompanionSpecies.FOX, 2);
        Hoglin hoglin = spawn(EntityType.HOGLIN, 6);
        // Hurting the owner with a mob attack is enough for the fox to target the attacker within
        // one tick.
        player.hurtServer(level, level.damageSources().mobAttack(hoglin), 1);
        host.tick(1);
        assertSame(hoglin, fox.getTarget());
        host.tick(300);
        assertTrue(hoglin.isRemoved());
        assertNull(fox.getTarget());
        // One kill is recorded and gives 15 xp, and the target is cleared once the hoglin is gone.
        assertEquals(1, record(fox).kills);
        assertEquals(15, record(fox).xp);

        CompanionEntity other = companion(CompanionSpecies.FOX, -2);
        Creeper creeper = spawn(EntityType.CREEPER, 4);
        player.hurtServer(level, level.damageSources().mobAttack(creeper), 1);
        // Neither a creeper hurting the owner nor one hurting the pet itself draws an attack.
        other.hurtServer(level, level.damageSources().mobAttack(creeper), 1);
        host.tick(5);
        assertNull(fox.getTarget());
        assertNull(other.getTarget());

        CompanionEntity bunny = companion(CompanionSpecies.BUNNY, 3);
        // A bunny has no melee goal and no target goals, so it never fights.
        assertFalse(bunny.goalSelector.getAvailableGoals().stream().anyMatch(MeleeAttackGoal.class::isInstance));
        assertTrue(bunny.targetSelector.getAvailableGoals().isEmpty());
    }

    @Test
    void petsGoForWhomTheirOwnerHitsButNotTheirOwnSide() {
        CompanionEntity fox = companion(CompanionSpecies.FOX, 2);
        CompanionEntity bunny = companion(CompanionSpecies.BUNNY, 3);
        player.setShiftKeyDown(true);
        // The owner, sneaking, hits his own bunny, and the fox does not turn on its own side.
        bunny.hurtServer(level, level.damageSources().playerAttack(player), 1);
        host.tick(1);
        assertNull(fox.getTarget());

        ServerPlayer alex = new ServerPlayer(level, "Alex");
        level.addFreshEntity(alex);
        // A player the owner hits becomes the fox's target.
        alex.hurtServer(level, level.damageSources().playerAttack(player), 1);
        host.tick(1);
        assertSame(alex, fox.getTarget());

        // an owner who may not harm Alex (a teammate, friendly fire off)
        ServerPlayer pacifist = new ServerPlayer(level, "Pax") {
            @Override
            public boolean canHarmPlayer(Player other) { return false; }
        };
        level.addFreshEntity(pacifist);
        // A companion of a second owner, spawned the way the game places one.
        CompanionEntity paxFox = PetManager.spawnCompanion(pacifist, CompanionSpecies.FOX, level, new BlockPos(5, 64, 0), 0);
        alex.hurtServer(level, level.damageSources().playerAttack(pacifist), 1);
        host.tick(1);
        // Pax may not harm players, so his fox ignores whom Pax hits.
        assertNull(paxFox.getTarget());
    }

    @Test
    void miniIronGolemKillsHostilesButNotCreepers() {
        // With no provocation the golem kills the nearby hoglin within 300 ticks and leaves the
        // creeper.
        companion(CompanionSpecies.MINI_IRON_GOLEM, 2);
        Creeper creeper = spawn(EntityType.CREEPER, 6);
        Hoglin hoglin = spawn(EntityType.HOGLIN, -6);
        host.tick(300);
        assertTrue(hoglin.isRemoved());
        assertFalse(creeper.isRemoved());
    }

    @Test
    void beeAllayAndBatFly() {
        // Walks every species. Only BEE, ALLAY and BAT must be FlyingCompanionEntity, with flying
        // navigation and move control; species.id names any species that fails.
        for (CompanionSpecies species : CompanionSpecies.values()) {
            CompanionEntity pet = companion(species, 2);
            boolean flies = species == CompanionSpecies.BEE || species == CompanionSpecies.ALLAY || species == CompanionSpecies.BAT;
            assertEquals(flies, pet instanceof FlyingCompanionEntity, species.id);
            assertEquals(flies, pet.getNavigation() instanceof FlyingPathNavigation, species.id);
            assertEquals(flies, pet.getMoveControl() instanceof FlyingMoveControl, species.id);
        }
    }
}
