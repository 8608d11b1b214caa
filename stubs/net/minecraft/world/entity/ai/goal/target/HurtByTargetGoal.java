// Stand-in of Minecraft 26.1's HurtByTargetGoal: targets what last hurt the mob; a tame one spares its owner and whom it does not want to attack.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;

import org.jspecify.annotations.Nullable;

public class HurtByTargetGoal extends TargetGoal {
    public HurtByTargetGoal(Mob mob) { super(mob); }

    /**
     * Unlike the game's goal, an old hurt still counts.
     */
    @Override
    protected @Nullable LivingEntity findTarget() {
        LivingEntity attacker = mob.getLastHurtByMob();
        if (attacker == null || !(mob instanceof TamableAnimal tamable) || tamable.getOwner() == null) return attacker;
        LivingEntity owner = tamable.getOwner();
        return attacker != owner && tamable.wantsToAttack(attacker, owner) ? attacker : null;
    }
}
