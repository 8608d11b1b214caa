// Stand-in of Minecraft 26.1's WaterAvoidingRandomStrollGoal: present in the goal list; its AI is not part of the stand-in.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    public WaterAvoidingRandomStrollGoal(Mob mob, double speed) {}

    @Override
    public boolean canUse() { return false; }
}
