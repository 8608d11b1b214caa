package com.evteno.bettercompanions;

import static org.junit.jupiter.api.Assertions.*;

import com.evteno.bettercompanions.entity.CompanionEntity;
import com.evteno.bettercompanions.entity.CompanionSpecies;
import com.evteno.bettercompanions.entity.FlyingCompanionEntity;
import com.evteno.bettercompanions.entity.PlayerPetEntity;
import com.evteno.bettercompanions.pet.PetManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;

import org.junit.jupiter.api.Test;

class CompanionBodyTest extends HostTest {

    /** A hostile mob of the test's own. */
    static class Ghoul extends Mob implements Enemy {
        static final EntityType<Ghoul> TYPE = EntityType.Builder.of(Ghoul::new, MobCategory.MONSTER).build(null);

        Ghoul(EntityType<Ghoul> type, Level level) { super(type, level); }
    }

    <T extends Entity> T spawn(EntityType<T> type, double x) {
        T mob = type.create(level, EntitySpawnReason.MOB_SUMMONED);
        mob.setPos(x, 64, 0);
        level.addFreshEntity(mob);
        return mob;
    }

    Entity saveAndLoad(Entity pet) throws IOException {
        TagValueOutput out = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, level.registryAccess());
        pet.saveWithoutId(out);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        NbtIo.write(out.buildResult(), new DataOutputStream(bytes));
        CompoundTag tag = NbtIo.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        return EntityType.create(pet.getType(), TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), tag),
                level, EntitySpawnReason.LOAD).orElseThrow();
    }

    @Test
    void variantModeHomeAndSkinSurviveSaving() throws IOException {
        CompanionEntity fox = companion(CompanionSpecies.FOX, 2);
        fox.setVariant(1);
        fox.setMode(CompanionEntity.MODE_WANDER);
        fox.setPos(9, 64, 3);
        CompanionEntity loaded = (CompanionEntity) saveAndLoad(fox);
        assertEquals(1, loaded.getVariant());
        assertEquals(CompanionEntity.MODE_WANDER, loaded.getMode());
        assertEquals(new BlockPos(2, 64, 0), loaded.getHomePosition());
        assertEquals(CompanionEntity.WANDER_RADIUS, loaded.getHomeRadius());

        PlayerPetEntity miniMe = (PlayerPetEntity) companion(CompanionSpecies.MINI_ME, 4);
        miniMe.setSkin("3f786850e387550fdab836ed7e6dc881de23001b", true);
        PlayerPetEntity loadedMe = (PlayerPetEntity) saveAndLoad(miniMe);
        assertEquals("3f786850e387550fdab836ed7e6dc881de23001b", loadedMe.getSkinHash());
        assertTrue(loadedMe.isSlim());
    }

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
        fox.hurtServer(level, level.damageSources().generic(), 100);
        assertEquals("minecraft:entity.fox.death", lastSound());
        assertEquals(1.0f, fox.getVoicePitch());

        CompanionEntity turtle = companion(CompanionSpecies.TURTLE, 3);
        turtle.playAmbientSound();
        assertEquals("minecraft:entity.turtle.ambient_land", lastSound());
        assertEquals(1.35f, turtle.getVoicePitch(), 1e-6);

        int played = level.playedSounds.size();
        companion(CompanionSpecies.BEE, 4).playAmbientSound();
        assertEquals(played, level.playedSounds.size());
    }

    @Test
    void fightersGetAttackGoalsAndSpareTheirOwnSide() {
        CompanionEntity fox = companion(CompanionSpecies.FOX, 2);
        assertTrue(fox.goalSelector.getAvailableGoals().stream().anyMatch(MeleeAttackGoal.class::isInstance));
        assertEquals(List.of(OwnerHurtByTargetGoal.class, OwnerHurtTargetGoal.class, HurtByTargetGoal.class),
                fox.targetSelector.getAvailableGoals().stream().map(Object::getClass).toList());
        CompanionEntity bunny = companion(CompanionSpecies.BUNNY, 3);
        assertFalse(bunny.goalSelector.getAvailableGoals().stream().anyMatch(MeleeAttackGoal.class::isInstance));
        assertTrue(bunny.targetSelector.getAvailableGoals().isEmpty());

        ServerPlayer alex = new ServerPlayer(level, "Alex");
        level.addFreshEntity(alex);
        CompanionEntity alexPet = PetManager.spawnCompanion(alex, CompanionSpecies.FOX, level, new BlockPos(5, 64, 0), 0);
        Creeper creeper = spawn(EntityType.CREEPER, 6);
        assertFalse(fox.wantsToAttack(creeper, player));
        assertFalse(fox.wantsToAttack(bunny, player));
        assertTrue(fox.wantsToAttack(alexPet, player));
        assertTrue(fox.wantsToAttack(alex, player));
        // an owner who may not harm Alex (a teammate, friendly fire off)
        ServerPlayer pacifist = new ServerPlayer(level, "Pax") {
            @Override
            public boolean canHarmPlayer(Player other) { return false; }
        };
        assertFalse(fox.wantsToAttack(alex, pacifist));
    }

    @Test
    void miniIronGolemTargetsHostilesButNotCreepers() {
        CompanionEntity golem = companion(CompanionSpecies.MINI_IRON_GOLEM, 2);
        spawn(EntityType.CREEPER, 6);
        host.tick(100);
        assertNull(golem.getTarget());
        Ghoul ghoul = spawn(Ghoul.TYPE, 8);
        host.tick(100);
        assertSame(ghoul, golem.getTarget());
    }

    @Test
    void beeAllayAndBatFly() {
        for (CompanionSpecies species : CompanionSpecies.values()) {
            CompanionEntity pet = companion(species, 2);
            boolean flies = species == CompanionSpecies.BEE || species == CompanionSpecies.ALLAY || species == CompanionSpecies.BAT;
            assertEquals(flies, pet instanceof FlyingCompanionEntity, species.id);
            assertEquals(flies, pet.getNavigation() instanceof FlyingPathNavigation, species.id);
            assertEquals(flies, pet.getMoveControl() instanceof FlyingMoveControl, species.id);
        }
    }
}
