// Stand-in of Minecraft 26.1's ChatFormatting, written from this mod's calls.
package net.minecraft;

public enum ChatFormatting { GOLD, GREEN, RED, GRAY, DARK_GRAY, YELLOW }
