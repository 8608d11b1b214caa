// Stand-in of Minecraft 26.1's TamableAnimal: tame flag, owner reference and sitting, saved with the entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private @Nullable EntityReference<LivingEntity> owner;
    private boolean tame;
    private boolean orderedToSit;
    private boolean inSittingPose;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    public boolean isTame() { return tame; }

    /**
     * The second flag is ignored in this stub, unlike Minecraft, where it calls
     * applyTamingSideEffects, which subclasses use to change health and other attributes.
     */
    public void setTame(boolean tame, boolean applyTamingSideEffects) { this.tame = tame; }

    public void tame(Player player) {
        setTame(true, true);
        setOwnerReference(new EntityReference<>(player.getUUID()));
    }

    @Override
    public @Nullable EntityReference<LivingEntity> getOwnerReference() { return owner; }

    public void setOwnerReference(@Nullable EntityReference<LivingEntity> owner) { this.owner = owner; }

    public @Nullable LivingEntity getOwner() {
        return owner == null ? null : owner.getEntity(level(), LivingEntity.class);
    }

    public boolean isOwnedBy(LivingEntity entity) {
        return owner != null && owner.getUUID().equals(entity.getUUID());
    }

    /** Whether this pet would attack the target for its owner; the game's own tame animals override it. */
    public boolean wantsToAttack(LivingEntity target, LivingEntity owner) { return true; }

    public boolean isOrderedToSit() { return orderedToSit; }

    public void setOrderedToSit(boolean orderedToSit) { this.orderedToSit = orderedToSit; }

    public boolean isInSittingPose() { return inSittingPose; }

    public void setInSittingPose(boolean inSittingPose) { this.inSittingPose = inSittingPose; }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        if (owner != null) output.putString("Owner", owner.getUUID().toString());
        output.putBoolean("Sitting", orderedToSit);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        String ownerId = input.getStringOr("Owner", "");
        owner = ownerId.isEmpty() ? null : new EntityReference<>(UUID.fromString(ownerId));
        setTame(owner != null, false);
        orderedToSit = input.getBooleanOr("Sitting", false);
        inSittingPose = orderedToSit;
    }
}
