// Stand-in of Minecraft 26.1's Panda: an animal with a gene.
package net.minecraft.world.entity.animal.panda;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Panda extends Animal {
    private Gene value = Gene.NORMAL;

    public Panda(EntityType<? extends Panda> type, Level level) { super(type, level); }

    public Gene getMainGene() { return value; }

    public void setMainGene(Gene value) { this.value = value; }

    public enum Gene { NORMAL, LAZY, WORRIED, PLAYFUL, BROWN, WEAK, AGGRESSIVE }
}
