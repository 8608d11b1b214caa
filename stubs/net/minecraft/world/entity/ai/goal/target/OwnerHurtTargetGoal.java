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

    @Override
    protected @Nullable LivingEntity findTarget() {
        LivingEntity owner = tamable.getOwner();
        if (owner == null || tamable.isOrderedToSit()) return null;
        LivingEntity victim = owner.getLastHurtMob();
        return victim != null && tamable.wantsToAttack(victim, owner) ? victim : null;
    }
}
