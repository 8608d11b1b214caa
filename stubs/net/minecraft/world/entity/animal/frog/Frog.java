// Stand-in of Minecraft 26.1's Frog: an animal with a registered variant, temperate unless set.
package net.minecraft.world.entity.animal.frog;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Frog extends Animal {
    private Holder<FrogVariant> variant = FrogVariant.TEMPERATE;

    public Frog(EntityType<? extends Frog> type, Level level) { super(type, level); }

    public Holder<FrogVariant> getVariant() { return variant; }

    public void setVariant(Holder<FrogVariant> variant) { this.variant = variant; }
}
