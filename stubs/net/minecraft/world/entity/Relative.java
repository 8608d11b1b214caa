// Stand-in of Minecraft 26.1's Relative (teleport flags), written from this mod's calls.
package net.minecraft.world.entity;

public enum Relative { X, Y, Z, Y_ROT, X_ROT }
