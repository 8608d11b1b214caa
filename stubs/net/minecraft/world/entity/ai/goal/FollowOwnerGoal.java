// Stand-in of Minecraft 26.1's FollowOwnerGoal: usable while the owner is in the level and farther than the start distance.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends Goal {
    private final TamableAnimal tamable;
    private final double speed;
    private final float startDistance;
    private final float stopDistance;

    public FollowOwnerGoal(TamableAnimal tamable, double speed, float startDistance, float stopDistance) {
        this.tamable = tamable;
        this.speed = speed;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = tamable.getOwner();
        return owner != null && owner.level() == tamable.level() && !tamable.isOrderedToSit()
                && tamable.distanceToSqr(owner) > startDistance * startDistance;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity owner = tamable.getOwner();
        return owner != null && owner.level() == tamable.level() && !tamable.isOrderedToSit()
                && tamable.distanceToSqr(owner) > stopDistance * stopDistance;
    }

    /**
     * Start only hands the owner to navigation once; unlike Minecraft, this stub never ticks
     * onward, re-paths or teleports a pet left far behind.
     */
    @Override
    public void start() { tamable.getNavigation().moveTo(tamable.getOwner(), speed); }

    @Override
    public void stop() { tamable.getNavigation().stop(); }
}
