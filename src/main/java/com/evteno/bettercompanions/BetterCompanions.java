/*
 * Registers the mod's common content, network payloads, server receivers and pet events at
 * startup, then logs how many companion species and items were registered. ModRegistry.init runs
 * first, so the species map and item count that the log line reads are already filled in.
 */
package com.evteno.bettercompanions;

import com.evteno.bettercompanions.network.Payloads;
import com.evteno.bettercompanions.network.ServerNet;
import com.evteno.bettercompanions.pet.PetEvents;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Common (server and client) entry point. */
public class BetterCompanions implements ModInitializer {

    public static final String MOD_ID = "bettercompanions";
    public static final Logger LOG = LoggerFactory.getLogger("BetterCompanions");

    /**
     * Builds identifiers in the mod's own namespace. For example, id("main") gives
     * bettercompanions:main.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        ModRegistry.init();
        Payloads.register();
        ServerNet.init();
        PetEvents.init();
        LOG.info("BetterCompanions loaded: {} companion species, {} items.",
                ModRegistry.COMPANION_TYPES.size(), ModRegistry.ITEM_COUNT);
    }
}
