// Stand-in of Minecraft 26.1's Chicken: an animal with a registered variant.
package net.minecraft.world.entity.animal.chicken;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Chicken extends Animal {
    private final Holder<ChickenVariant> variant = Holder.direct(new ChickenVariant());

    public Chicken(EntityType<? extends Chicken> type, Level level) { super(type, level); }

    public Holder<ChickenVariant> getVariant() { return variant; }
}
