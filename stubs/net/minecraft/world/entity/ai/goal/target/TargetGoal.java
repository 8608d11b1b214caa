// Stand-in of Minecraft 26.1's TargetGoal: sets the target its subclass finds, and keeps it while it lives.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

import org.jspecify.annotations.Nullable;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    private @Nullable LivingEntity found;

    protected TargetGoal(Mob mob) { this.mob = mob; }

    /** The entity this goal would target now, or null. */
    protected abstract @Nullable LivingEntity findTarget();

    @Override
    public boolean canUse() {
        found = findTarget();
        return found != null && found.isAlive();
    }

    @Override
    public boolean canContinueToUse() {
        return mob.getTarget() != null && mob.getTarget().isAlive();
    }

    @Override
    public void start() { mob.setTarget(found); }

    @Override
    public void stop() { mob.setTarget(null); }
}
