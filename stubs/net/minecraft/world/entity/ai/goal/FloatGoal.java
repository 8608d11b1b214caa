// Stand-in of Minecraft 26.1's FloatGoal: present in the goal list; its AI is not part of the stand-in.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) {}

    @Override
    public boolean canUse() { return false; }
}
