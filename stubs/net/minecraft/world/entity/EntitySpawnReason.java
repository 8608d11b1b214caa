// Stand-in of Minecraft 26.1's EntitySpawnReason, written from this mod's calls.
package net.minecraft.world.entity;

public enum EntitySpawnReason { MOB_SUMMONED, CONVERSION, LOAD }
