// Stand-in of Minecraft 26.1's Chicken: an animal with a registered variant, temperate unless set.
package net.minecraft.world.entity.animal.chicken;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Chicken extends Animal {
    private Holder<ChickenVariant> variant = ChickenVariant.TEMPERATE;

    public Chicken(EntityType<? extends Chicken> type, Level level) { super(type, level); }

    public Holder<ChickenVariant> getVariant() { return variant; }

    public void setVariant(Holder<ChickenVariant> variant) { this.variant = variant; }
}
