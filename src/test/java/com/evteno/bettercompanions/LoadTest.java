/*
 * Starts a fresh host in a temporary world directory and checks what mod start-up registers: an
 * entity type per species, the creative tab order, the skin payload size limit, the per-species
 * renderers and the menu key binding. Each test starts and stops its own Launcher rather than
 * sharing one.
 */
package com.evteno.bettercompanions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evteno.bettercompanions.client.CompanionRenderer;
import com.evteno.bettercompanions.client.PlayerPetRenderer;
import com.evteno.bettercompanions.entity.CompanionEntity;
import com.evteno.bettercompanions.entity.CompanionSpecies;
import com.evteno.bettercompanions.entity.PlayerPetEntity;
import com.evteno.bettercompanions.network.Payloads;
import com.mojang.blaze3d.platform.InputConstants;

import host.Launcher;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {
    @TempDir
    Path world;

    @Test
    void modLoadRegistersTypesItemsTabAndPayloads() {
        Launcher host = Launcher.start(world);
        // Every species must map through typeOf to the same entity type the registry holds under
        // the species id.
        for (CompanionSpecies species : CompanionSpecies.values()) {
            assertEquals(ModRegistry.typeOf(species), BuiltInRegistries.ENTITY_TYPE.getValue(BetterCompanions.id(species.id)));
        }
        CompanionEntity fox = ModRegistry.typeOf(CompanionSpecies.FOX).create(host.server.overworld(), EntitySpawnReason.MOB_SUMMONED);
        // A fox companion starts with 16 health; other tests expect 12 after one 4-damage hit.
        assertEquals(16.0f, fox.getMaxHealth());
        assertTrue(ModRegistry.typeOf(CompanionSpecies.STRIDER).fireImmune());

        List<Item> tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(BetterCompanions.id("main"))
                .getDisplayItems().stream().map(ItemStack::getItem).toList();
        // Only the first six tab entries are pinned; any items after them are not checked.
        assertEquals(List.of(ModRegistry.COMPANION_TREAT, ModRegistry.PET_WHISTLE, ModRegistry.MINI_ME,
                ModRegistry.MINI_IRON_GOLEM, ModRegistry.MINI_SNOW_GOLEM, ModRegistry.CREEPLING), tab.subList(0, 6));

        // a 90 KiB upload fits only because the skin payload is registered with its large limit
        Payloads.SkinUpload upload = new Payloads.SkinUpload(UUID.randomUUID(), true, new byte[90 * 1024]);
        // transfer sends the payload through its registered codec, so getting all 90 KiB back
        // shows nothing was cut or refused.
        assertEquals(90 * 1024, PayloadTypeRegistry.serverboundPlay().transfer(upload).png().length);
        host.stop();
    }

    @Test
    void clientLoadRegistersRenderersAndMenuKey() {
        Launcher host = Launcher.start(world);
        // Renderers are looked up on the client, so a player has to join to give it a level.
        host.join("Alex");
        for (CompanionSpecies species : CompanionSpecies.values()) {
            CompanionEntity entity = ModRegistry.typeOf(species).create(host.client.level, EntitySpawnReason.MOB_SUMMONED);
            Object renderer = host.client.getEntityRenderDispatcher().getRenderer(entity);
            // Player pets use PlayerPetRenderer; every other species uses CompanionRenderer.
            Class<?> expected = entity instanceof PlayerPetEntity ? PlayerPetRenderer.class : CompanionRenderer.class;
            assertInstanceOf(expected, renderer);
        }
        assertEquals(InputConstants.KEY_B, KeyMapping.ALL.get("key.bettercompanions.menu").getDefaultKey());
        host.stop();
    }
}
