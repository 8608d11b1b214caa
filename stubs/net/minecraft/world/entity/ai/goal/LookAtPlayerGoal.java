// Stand-in of Minecraft 26.1's LookAtPlayerGoal: present in the goal list; its AI is not part of the stand-in.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAt, float distance) {}

    @Override
    public boolean canUse() { return false; }
}
