// Stand-in of Minecraft 26.1's HurtByTargetGoal: present in the goal list; its AI is not part of the stand-in.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends Goal {
    public HurtByTargetGoal(Mob mob) {}

    @Override
    public boolean canUse() { return false; }
}
