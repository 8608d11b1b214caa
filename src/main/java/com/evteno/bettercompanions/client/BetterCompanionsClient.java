/*
 * Sets up the client side: companion renderers, a menu key that defaults to B, and receivers for
 * the pet list and skin data the server sends. Pressing the key sends a list request naming
 * whatever entity is under the crosshair. The reply is handed to CompanionScreen.onList, and
 * cached skin textures are cleared on disconnect.
 */
package com.evteno.bettercompanions.client;

import com.evteno.bettercompanions.BetterCompanions;
import com.evteno.bettercompanions.client.screen.CompanionScreen;
import com.evteno.bettercompanions.network.Payloads;

import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

/** Client entry point: renderers, the menu keybind, and the menu networking. */
public class BetterCompanionsClient implements ClientModInitializer {

    private static KeyMapping menuKey;

    @Override
    public void onInitializeClient() {
        CompanionRenderers.register();

        KeyMapping.Category category = KeyMapping.Category.register(BetterCompanions.id("main"));
        menuKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.bettercompanions.menu",
                ClientCompat.key("KEY_B"), category));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops so that several presses queued within one tick each send their own request.
            while (menuKey.consumeClick()) {
                openMenu(client);
            }
        });

        ClientPlayNetworking.registerGlobalReceiver(Payloads.PetList.TYPE, (payload, context) ->
                CompanionScreen.onList(payload));
        ClientPlayNetworking.registerGlobalReceiver(Payloads.SkinData.TYPE, (payload, context) ->
                ClientSkins.onSkinData(payload));
        // Clearing goes through client.execute, so the texture release runs on the client's main
        // thread.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) ->
                client.execute(ClientSkins::clear));
    }

    private static void openMenu(Minecraft client) {
        if (client.player == null) {
            return;
        }
        // canSend is false when the connected server has no receiver for this payload. In that
        // case the player gets a red overlay message and no request is sent.
        if (!ClientPlayNetworking.canSend(Payloads.RequestList.TYPE)) {
            client.player.sendOverlayMessage(
                    Component.translatable("message.bettercompanions.not_on_server")
                            .withStyle(ChatFormatting.RED));
            return;
        }
        Entity target = client.crosshairPickEntity;
        // When nothing is under the crosshair, the request carries new UUID(0L, 0L) as its focus.
        // Key-triggered requests always send true as the first field.
        UUID focus = target != null ? target.getUUID() : new UUID(0L, 0L);
        ClientPlayNetworking.send(new Payloads.RequestList(true, focus));
    }
}
