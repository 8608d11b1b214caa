/*
 * Caches Mini Me skin textures on the client, keyed by the skin hash each pet carries. resolve
 * returns a cached texture when one exists. Otherwise it asks the server once for that hash and
 * renders the owner's skin in the meantime. onSkinData turns the returned PNG bytes into a
 * registered dynamic texture, and clear releases every texture and forgets past requests.
 */
package com.evteno.bettercompanions.client;

import com.evteno.bettercompanions.BetterCompanions;
import com.evteno.bettercompanions.entity.PlayerPetEntity;
import com.evteno.bettercompanions.network.Payloads;
import com.mojang.blaze3d.platform.NativeImage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

/**
 * Client-side custom skins for Mini Me pets. The server sends the bytes behind a stored
 * skin hash; they're parsed into a dynamic texture here, once per distinct skin.
 */
public final class ClientSkins {

    /**
     * Maps each hash to its registered texture id. Only skins that decoded and registered
     * successfully get an entry.
     */
    private static final Map<String, Identifier> TEXTURES = new HashMap<>();
    /**
     * Hashes already asked for, so a pet drawn every frame sends at most one request per hash
     * until clear runs. An empty or failed reply is not retried.
     */
    private static final Set<String> REQUESTED = new HashSet<>();

    private ClientSkins() {}

    /** The skin a pet should render this frame. */
    public static PlayerSkin resolve(PlayerPetEntity pet) {
        String hash = pet.getSkinHash();
        // Pets with an empty hash skip both the cache and the request and use the owner's skin.
        if (!hash.isEmpty()) {
            Identifier id = TEXTURES.get(hash);
            if (id != null) {
                // The slim flag picks the arm model, and the same id fills both texture fields of
                // the asset.
                return PlayerSkin.insecure(new ClientAsset.ResourceTexture(id, id), null, null,
                        pet.isSlim() ? PlayerModelType.SLIM : PlayerModelType.WIDE);
            }
            // Until the reply arrives, the pet falls through to the owner's skin below.
            request(hash);
        }
        return ownerSkin(pet);
    }

    /** Fallback: mirror the owner's currently-loaded skin. */
    private static PlayerSkin ownerSkin(PlayerPetEntity pet) {
        UUID owner = pet.getOwnerReference() == null ? null : pet.getOwnerReference().getUUID();
        if (owner == null) {
            return DefaultPlayerSkin.getDefaultSkin();
        }
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        PlayerInfo info = connection == null ? null : connection.getPlayerInfo(owner);
        // If the owner is not in the current player list, DefaultPlayerSkin.get derives a default
        // skin from the owner's UUID, so that owner always gets the same one.
        return info != null ? info.getSkin() : DefaultPlayerSkin.get(owner);
    }

    private static void request(String hash) {
        // add runs first, so the hash is marked as requested even when the payload cannot be sent,
        // and no later request follows in that session.
        if (REQUESTED.add(hash) && ClientPlayNetworking.canSend(Payloads.SkinRequest.TYPE)) {
            ClientPlayNetworking.send(new Payloads.SkinRequest(hash));
        }
    }

    /** A server reply carrying the PNG bytes for a skin we asked about. */
    public static void onSkinData(Payloads.SkinData data) {
        // Empty payloads and already-loaded hashes are ignored, so a duplicate reply never
        // registers a second texture under the same id.
        if (data.png().length == 0 || TEXTURES.containsKey(data.hash())) {
            return;
        }
        try {
            NativeImage image = NativeImage.read(data.png());
            // The id embeds the hash, giving each distinct skin its own texture location.
            Identifier id = BetterCompanions.id("skins/" + data.hash());
            Minecraft.getInstance().getTextureManager()
                    .register(id, new DynamicTexture(() -> "BetterCompanions skin " + data.hash(), image));
            // The hash is cached only after registration succeeds. If decoding fails, the error is
            // logged and the pet keeps showing the owner's skin.
            TEXTURES.put(data.hash(), id);
        } catch (Exception e) {
            BetterCompanions.LOG.warn("Could not load Mini Me skin {}", data.hash(), e);
        }
    }

    /** Called on disconnect so textures never leak across servers. */
    public static void clear() {
        // Textures are released before both sets are emptied, so after a reconnect every hash can
        // be requested again.
        Minecraft minecraft = Minecraft.getInstance();
        for (Identifier id : TEXTURES.values()) {
            minecraft.getTextureManager().release(id);
        }
        TEXTURES.clear();
        REQUESTED.clear();
    }
}
