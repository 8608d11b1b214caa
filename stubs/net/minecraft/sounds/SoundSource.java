// Stand-in of Minecraft 26.1's SoundSource, written from this mod's calls.
package net.minecraft.sounds;

/**
 * Only two of Minecraft's sound categories exist here.
 */
public enum SoundSource { NEUTRAL, PLAYERS }
