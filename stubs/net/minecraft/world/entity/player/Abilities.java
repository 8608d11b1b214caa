// Stand-in of Minecraft 26.1's Abilities, written from this mod's calls.
package net.minecraft.world.entity.player;

public final class Abilities {
    /** Creative mode: items are not used up. */
    public boolean instabuild;
}
