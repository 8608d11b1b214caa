// Stand-in of Minecraft 26.1's TargetGoal: sets the target its subclass finds, and keeps it while it lives.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Function;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;

import org.jspecify.annotations.Nullable;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    private @Nullable LivingEntity found;

    protected TargetGoal(Mob mob) { this.mob = mob; }

    /** The entity this goal would target now, or null. */
    protected abstract @Nullable LivingEntity findTarget();

    /** The entity that {@code pick} finds from the tame animal's owner, while it is not told to sit and wants to attack it. */
    protected static @Nullable LivingEntity forOwner(TamableAnimal tamable, Function<LivingEntity, @Nullable LivingEntity> pick) {
        LivingEntity owner = tamable.getOwner();
        if (owner == null || tamable.isOrderedToSit()) return null;
        LivingEntity found = pick.apply(owner);
        return found != null && tamable.wantsToAttack(found, owner) ? found : null;
    }

    @Override
    public boolean canUse() {
        found = findTarget();
        return found != null && found.isAlive();
    }

    /**
     * Keeps a living target at any range; the game's goal drops one beyond follow range.
     */
    @Override
    public boolean canContinueToUse() {
        return mob.getTarget() != null && mob.getTarget().isAlive();
    }

    @Override
    public void start() { mob.setTarget(found); }

    @Override
    public void stop() { mob.setTarget(null); }
}
