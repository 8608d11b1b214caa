// Stand-in of Minecraft 26.1's OwnerHurtByTargetGoal: a tame animal not told to sit targets what last hurt its owner.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

import org.jspecify.annotations.Nullable;

public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal tamable;

    public OwnerHurtByTargetGoal(TamableAnimal tamable) {
        super(tamable);
        this.tamable = tamable;
    }

    /**
     * Unlike the game's, old hurts still count.
     */
    @Override
    protected @Nullable LivingEntity findTarget() { return forOwner(tamable, LivingEntity::getLastHurtByMob); }
}
