// Stand-in of Minecraft 26.1's OwnerHurtByTargetGoal: present in the goal list; its AI is not part of the stand-in.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;

public class OwnerHurtByTargetGoal extends Goal {
    public OwnerHurtByTargetGoal(TamableAnimal tamable) {}

    @Override
    public boolean canUse() { return false; }
}
