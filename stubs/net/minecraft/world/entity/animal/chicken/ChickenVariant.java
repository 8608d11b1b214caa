// Stand-in of Minecraft 26.1's ChickenVariant: known by its registry key.
package net.minecraft.world.entity.animal.chicken;

public final class ChickenVariant {}
