// Stand-in of Minecraft 26.1's FlyingMoveControl, written from this mod's calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class FlyingMoveControl extends MoveControl {
    /**
     * The turn limit and hover flag are ignored here, unlike the game.
     */
    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) { super(mob); }
}
