/*
 * Holds the mod's advancement names and awards them. grant looks a name up among the server's
 * loaded advancements and awards its "done" criterion, and it grants the root advancement first
 * for any other name.
 */
package com.evteno.bettercompanions.pet;

import com.evteno.bettercompanions.BetterCompanions;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.server.level.ServerPlayer;

/** Advancement ids of the mod, and granting them. */
public final class Achievements {
    /**
     * Each constant is an advancement path that BetterCompanions.id turns into a full id.
     */
    public static final String ROOT = "root";
    public static final String NEW_FRIEND = "new_friend";
    public static final String NAMED = "whats_in_a_name";
    public static final String MINI_ME = "mini_me";
    public static final String FASHION = "fashion_statement";
    public static final String PACK_LEADER = "pack_leader";
    public static final String MENAGERIE = "menagerie";
    public static final String COLLECTOR = "collector";
    public static final String TINY_TITANS = "tiny_titans";
    public static final String SEASONED = "seasoned_companion";
    public static final String LEGENDARY = "legendary_bond";
    public static final String SECOND_CHANCE = "second_chance";
    public static final String WHISTLE = "whistle_while_you_work";
    public static final String BODYGUARD = "bodyguard";
    public static final String EXPLOSIVE = "explosive_personality";
    public static final String SKY_FRIENDS = "sky_friends";
    public static final String HOG_WILD = "hog_wild";

    private Achievements() {}

    public static void grant(ServerPlayer player, String name) {
        AdvancementHolder holder = player.level().getServer().getAdvancements().get(BetterCompanions.id(name));
        // An id missing from the server's advancements is ignored, so in that case the root is not
        // granted either.
        if (holder == null) return;
        // granting any other advancement also grants the root
        if (!ROOT.equals(name)) grant(player, ROOT);
        // The advancement definition has to name its criterion "done" for this award to complete
        // it.
        player.getAdvancements().award(holder, "done");
    }
}
