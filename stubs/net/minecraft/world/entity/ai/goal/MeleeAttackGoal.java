// Stand-in of Minecraft 26.1's MeleeAttackGoal: present in the goal list; its AI is not part of the stand-in.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class MeleeAttackGoal extends Goal {
    public MeleeAttackGoal(Mob mob, double speed, boolean followingTargetEvenIfNotSeen) {}

    @Override
    public boolean canUse() { return false; }
}
