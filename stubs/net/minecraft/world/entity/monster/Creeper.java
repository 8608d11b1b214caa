// Stand-in of Minecraft 26.1's Creeper: a hostile mob that swells toward exploding or shrinks back.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Creeper extends Mob implements Enemy {
    private int swellDir = -1;

    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    public int getSwellDir() { return swellDir; }

    public void setSwellDir(int swellDir) { this.swellDir = swellDir; }
}
