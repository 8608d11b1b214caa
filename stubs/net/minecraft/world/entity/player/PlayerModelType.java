// Stand-in of Minecraft 26.1's PlayerModelType, written from this mod's calls.
package net.minecraft.world.entity.player;

public enum PlayerModelType { SLIM, WIDE }
