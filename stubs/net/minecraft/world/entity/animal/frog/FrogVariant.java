// Stand-in of Minecraft 26.1's FrogVariant: known by its registry key.
package net.minecraft.world.entity.animal.frog;

public final class FrogVariant {}
