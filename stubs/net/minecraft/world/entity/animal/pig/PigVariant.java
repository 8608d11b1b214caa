// Stand-in of Minecraft 26.1's PigVariant: known by its registry key.
package net.minecraft.world.entity.animal.pig;

public final class PigVariant {}
