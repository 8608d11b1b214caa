// Stand-in of Minecraft 26.1's AbstractHorse, written from this mod's calls.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public abstract class AbstractHorse extends Animal implements OwnableEntity {
    private @Nullable EntityReference<LivingEntity> owner;
    private boolean tamed;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) { super(type, level); }

    @Override
    public @Nullable EntityReference<LivingEntity> getOwnerReference() { return owner; }

    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner == null ? null : new EntityReference<>(owner.getUUID());
    }

    public void setTamed(boolean tamed) { this.tamed = tamed; }
}
