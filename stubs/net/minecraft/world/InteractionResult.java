// Stand-in of Minecraft 26.1's InteractionResult, written from this mod's calls.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, FAIL, PASS }
