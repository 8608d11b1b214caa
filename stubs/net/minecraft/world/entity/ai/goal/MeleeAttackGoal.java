// Stand-in of Minecraft 26.1's MeleeAttackGoal: brings its mob to its target and hits it within reach, once every 20 ticks.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MeleeAttackGoal extends Goal {
    private final Mob mob;
    private final double speed;
    private int cooldown;

    /**
     * followingTargetEvenIfNotSeen is ignored; the game's goal uses it to keep chasing a target
     * out of sight.
     */
    public MeleeAttackGoal(Mob mob, double speed, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speed = speed;
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive();
    }

    @Override
    public void start() {
        mob.getNavigation().moveTo(mob.getTarget(), speed);
        cooldown = 0;
    }

    @Override
    public void stop() { mob.getNavigation().stop(); }

    /** The stand-in has no pathfinding: out of reach, the mob steps straight at the target, speed times its movement speed a tick. */
    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (cooldown > 0) cooldown--;
        if (mob.getBoundingBox().inflate(1.0).intersects(target.getBoundingBox())) {
            if (cooldown == 0 && mob.level() instanceof ServerLevel level) {
                cooldown = 20;
                mob.doHurtTarget(level, target);
            }
            return;
        }
        double dx = target.getX() - mob.getX(), dy = target.getY() - mob.getY(), dz = target.getZ() - mob.getZ();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double step = Math.min(distance, speed * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)) / distance;
        mob.setPos(mob.getX() + dx * step, mob.getY() + dy * step, mob.getZ() + dz * step);
    }
}
