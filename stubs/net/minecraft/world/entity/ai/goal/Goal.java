// Stand-in of Minecraft 26.1's Goal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public abstract boolean canUse();

    public boolean canContinueToUse() { return canUse(); }

    public void start() {}

    public void stop() {}

    public void tick() {}

    /** The stand-in's selector runs every goal that can run, so flags change nothing. */
    public void setFlags(EnumSet<Flag> flags) {}

    public enum Flag { MOVE, LOOK, JUMP, TARGET }
}
