// Stand-in of Minecraft 26.1's ParticleOptions, written from this mod's calls.
package net.minecraft.core.particles;

public interface ParticleOptions {}
