// Stand-in of Minecraft 26.1's EquipmentSlot, written from this mod's calls.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND }
