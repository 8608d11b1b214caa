// Stand-in of Minecraft 26.1's Rabbit: an animal with a variant.
package net.minecraft.world.entity.animal.rabbit;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Rabbit extends Animal {
    private Variant value = Variant.BROWN;

    public Rabbit(EntityType<? extends Rabbit> type, Level level) { super(type, level); }

    public Variant getVariant() { return value; }

    public void setVariant(Variant value) { this.value = value; }

    public enum Variant { BROWN, WHITE, BLACK, WHITE_SPLOTCHED, GOLD, SALT, EVIL }
}
