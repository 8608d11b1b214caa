// Stand-in of Minecraft 26.1's PathNavigation: remembers where it was sent; the stand-in has no pathfinding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class PathNavigation {
    protected final Mob mob;
    private @Nullable Entity goal;

    public PathNavigation(Mob mob, Level level) { this.mob = mob; }

    /**
     * Succeeds for any entity, even an unreachable one.
     */
    public boolean moveTo(@Nullable Entity entity, double speed) {
        goal = entity;
        return entity != null;
    }

    public boolean isDone() { return goal == null; }

    public void stop() { goal = null; }
}
