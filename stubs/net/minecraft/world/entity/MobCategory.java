// Stand-in of Minecraft 26.1's MobCategory, written from this mod's calls.
package net.minecraft.world.entity;

public enum MobCategory { CREATURE, MONSTER, MISC }
