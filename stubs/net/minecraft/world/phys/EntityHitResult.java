// Stand-in of Minecraft 26.1's EntityHitResult, written from this mod's calls.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public record EntityHitResult(Entity getEntity) {}
