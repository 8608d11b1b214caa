// Stand-in of Minecraft 26.1's AgeableMob: baby or adult.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public abstract class AgeableMob extends Mob {
    private boolean baby;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    @Override
    public boolean isBaby() { return baby; }

    /**
     * Just a flag, whereas Minecraft sets an age that grows up.
     */
    public void setBaby(boolean baby) { this.baby = baby; }

    public abstract @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner);
}
