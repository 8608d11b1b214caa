// Stand-in of Minecraft 26.1's AnimationState, written from this mod's calls.
package net.minecraft.world.entity;

public final class AnimationState {
    private int startTick = -1;

    public void startIfStopped(int tick) {
        if (startTick < 0) startTick = tick;
    }

    public void stop() { startTick = -1; }

    public void copyFrom(AnimationState other) { startTick = other.startTick; }
}
