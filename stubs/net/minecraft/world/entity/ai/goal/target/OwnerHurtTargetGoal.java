// Stand-in of Minecraft 26.1's OwnerHurtTargetGoal: a tame animal not told to sit targets what its owner last hurt.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

import org.jspecify.annotations.Nullable;

public class OwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal tamable;

    public OwnerHurtTargetGoal(TamableAnimal tamable) {
        super(tamable);
        this.tamable = tamable;
    }

    /**
     * Unlike the game's, old hurts still count.
     */
    @Override
    protected @Nullable LivingEntity findTarget() { return forOwner(tamable, LivingEntity::getLastHurtMob); }
}
