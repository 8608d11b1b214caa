// Stand-in of Minecraft 26.1's Pig: an animal with a registered variant, temperate unless set.
package net.minecraft.world.entity.animal.pig;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Pig extends Animal {
    private Holder<PigVariant> variant = PigVariant.TEMPERATE;

    public Pig(EntityType<? extends Pig> type, Level level) { super(type, level); }

    public Holder<PigVariant> getVariant() { return variant; }

    public void setVariant(Holder<PigVariant> variant) { this.variant = variant; }
}
