// Stand-in of Minecraft 26.1's Pig: an animal with a registered variant.
package net.minecraft.world.entity.animal.pig;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Pig extends Animal {
    private final Holder<PigVariant> variant = Holder.direct(new PigVariant());

    public Pig(EntityType<? extends Pig> type, Level level) { super(type, level); }

    public Holder<PigVariant> getVariant() { return variant; }
}
