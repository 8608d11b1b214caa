// Stand-in of Minecraft 26.1's NearestAttackableTargetGoal: targets the nearest entity of the class that the selector accepts.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

import org.jspecify.annotations.Nullable;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final int randomInterval;
    private final TargetingConditions.@Nullable Selector selector;

    /**
     * mustSee and mustReach are ignored here, unlike Minecraft, which can require line of sight
     * and a reachable path.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
                                       boolean mustReach, TargetingConditions.@Nullable Selector selector) {
        super(mob);
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.selector = selector;
    }

    @Override
    protected @Nullable LivingEntity findTarget() {
        if (randomInterval > 0 && mob.getRandom().nextInt(randomInterval) != 0) return null;
        if (!(mob.level() instanceof ServerLevel level)) return null;
        return level.getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(mob.getAttributeValue(Attributes.FOLLOW_RANGE)),
                        t -> t != mob && t.isAlive() && (selector == null || selector.test(t, level)))
                .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
    }
}
