// Stand-in of Minecraft 26.1's Axolotl: an animal with a variant.
package net.minecraft.world.entity.animal.axolotl;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Axolotl extends Animal {
    private Variant value = Variant.LUCY;

    public Axolotl(EntityType<? extends Axolotl> type, Level level) { super(type, level); }

    public Variant getVariant() { return value; }

    public void setVariant(Variant value) { this.value = value; }

    public enum Variant { LUCY, WILD, GOLD, CYAN, BLUE }
}
