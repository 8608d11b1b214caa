// Stand-in of Minecraft 26.1's Fox: an animal with a variant.
package net.minecraft.world.entity.animal.fox;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Fox extends Animal {
    private Variant value = Variant.RED;

    public Fox(EntityType<? extends Fox> type, Level level) { super(type, level); }

    public Variant getVariant() { return value; }

    public void setVariant(Variant value) { this.value = value; }

    public enum Variant { RED, SNOW }
}
