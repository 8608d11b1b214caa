// Stand-in of Minecraft 26.1's FloatGoal: usable while its mob is in water.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

/**
 * Ignores lava and never makes the mob jump, unlike the game's goal.
 */
public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) { this.mob = mob; }

    @Override
    public boolean canUse() { return mob.isInWater(); }
}
