/*
 * Registers the server-side receivers for four client packets: pet list requests, pet actions,
 * skin uploads and skin fetches. Each one does nothing while PetRegistry is not loaded, because
 * the pet and skin code it reaches goes through PetRegistry.get(), which throws when no registry
 * exists. A skin upload is checked in this order: owner, then file format, then storage. After
 * that the skin is applied, the player is told, an advancement is granted and the pet list is sent
 * again.
 */
package com.evteno.bettercompanions.network;

import com.evteno.bettercompanions.BetterCompanions;
import com.evteno.bettercompanions.entity.PlayerPetEntity;
import com.evteno.bettercompanions.pet.Achievements;
import com.evteno.bettercompanions.pet.PetManager;
import com.evteno.bettercompanions.pet.PetRegistry;
import com.evteno.bettercompanions.pet.SkinStore;

import java.io.IOException;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Server-side receivers for the packets the client sends. Nothing is handled
 * while the pet registry is not loaded.
 */
public final class ServerNet {
    private ServerNet() {}

    /**
     * Each receiver is keyed by its payload TYPE, and packets of that type sent before this runs
     * are not handled.
     */
    public static void init() {
        // pet list request; a NIL focus means no pet is focused
        ServerPlayNetworking.registerGlobalReceiver(Payloads.RequestList.TYPE, (payload, context) -> {
            if (PetRegistry.isLoaded()) {
                // A focus equal to PetManager.NIL is passed on as null.
                PetManager.sendList(context.player(), payload.open(),
                        payload.focus().equals(PetManager.NIL) ? null : payload.focus());
            }
        });

        ServerPlayNetworking.registerGlobalReceiver(Payloads.PetAction.TYPE, (payload, context) -> {
            if (PetRegistry.isLoaded()) {
                // The whole payload goes to PetManager; the registry check is the only filter
                // applied here.
                PetManager.handleAction(context.player(), payload);
            }
        });

        // The loaded check for uploads is done inside onSkinUpload.
        ServerPlayNetworking.registerGlobalReceiver(Payloads.SkinUpload.TYPE, (payload, context) -> onSkinUpload(context.player(), payload));

        // send back the stored skin for a hash, or empty bytes if there is none
        ServerPlayNetworking.registerGlobalReceiver(Payloads.SkinRequest.TYPE, (payload, context) -> {
            // Returning early also stops SkinStore.load from reaching PetRegistry.get() while no
            // registry exists.
            if (!PetRegistry.isLoaded()) return;
            byte[] png = SkinStore.load(payload.hash());
            // The reply goes only to the requesting player and repeats the hash. SkinStore.load
            // returns null for a malformed, unknown or unreadable hash, and any of these gets an
            // empty byte array.
            context.responseSender().sendPacket(new Payloads.SkinData(payload.hash(), png == null ? new byte[0] : png));
        });
    }

    private static void onSkinUpload(ServerPlayer player, Payloads.SkinUpload payload) {
        if (!PetRegistry.isLoaded()) return;
        Entity entity = findEntity(player, payload.pet());
        // The pet UUID comes from the client, so the upload is dropped without any message unless
        // that UUID resolves to a PlayerPetEntity owned by this player.
        if (!(entity instanceof PlayerPetEntity pet) || !PetManager.isOwnedBy(pet, player)) return;

        // reject anything that is not a 64x64 PNG
        if (!SkinStore.isValidSkin(payload.png())) {
            player.sendSystemMessage(Component.translatable("message.bettercompanions.skin_invalid").withStyle(ChatFormatting.RED));
            return;
        }
        try {
            // store names the file by the content hash and writes it only if it is not there yet.
            // If writing fails, the skin is not changed and the player gets no message.
            pet.setSkin(SkinStore.store(payload.png()), payload.slim());
        } catch (IOException e) {
            BetterCompanions.LOG.error("Could not store an uploaded skin", e);
            return;
        }
        player.sendOverlayMessage(Component.translatable("message.bettercompanions.skin_changed", pet.getDisplayName()).withStyle(ChatFormatting.GREEN));
        Achievements.grant(player, Achievements.FASHION);
        // The list is sent again with this pet as the focus, so the client receives the new skin.
        PetManager.sendList(player, false, pet.getUUID());
    }

    /**
     * Searches every level on the server and returns the first match, or null if no level has the
     * entity loaded.
     */
    private static Entity findEntity(ServerPlayer player, UUID id) {
        for (var level : player.level().getServer().getAllLevels()) {
            Entity entity = level.getEntity(id);
            if (entity != null) return entity;
        }
        return null;
    }
}
