// Stand-in of Minecraft 26.1's MoveTowardsRestrictionGoal: present in the goal list; its AI is not part of the stand-in.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class MoveTowardsRestrictionGoal extends Goal {
    public MoveTowardsRestrictionGoal(Mob mob, double speed) {}

    @Override
    public boolean canUse() { return false; }
}
