// Stand-in of Minecraft 26.1's InteractionHand, written from this mod's calls.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
