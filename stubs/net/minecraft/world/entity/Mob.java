// Stand-in of Minecraft 26.1's Mob: goal selectors that run each server tick, target and melee hits, home, guaranteed drops.
package net.minecraft.world.entity;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected MoveControl moveControl;
    protected PathNavigation navigation;
    private @Nullable LivingEntity target;
    private @Nullable BlockPos homePosition;
    private int homeRadius = -1;
    private final Set<EquipmentSlot> guaranteedDrops = EnumSet.noneOf(EquipmentSlot.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.moveControl = new MoveControl(this);
        this.navigation = createNavigation(level);
        registerGoals();
    }

    protected void registerGoals() {}

    protected PathNavigation createNavigation(Level level) { return new PathNavigation(this, level); }

    public PathNavigation getNavigation() { return navigation; }

    public MoveControl getMoveControl() { return moveControl; }

    public @Nullable LivingEntity getTarget() { return target; }

    public void setTarget(@Nullable LivingEntity target) { this.target = target; }

    /** A melee hit: the mob's attack damage, dealt as a mob attack. */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // No knockback or weapon enchantment effects apply to the hit in this stub, unlike
        // Minecraft's melee attack.
        return target instanceof LivingEntity living && living.hurtServer(level, level.damageSources().mobAttack(this),
                (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    /** The stand-in never despawns mobs. */
    public void setPersistenceRequired() {}

    public boolean removeWhenFarAway(double distanceSqr) { return true; }

    public boolean requiresCustomPersistence() { return false; }

    public void setHomeTo(BlockPos pos, int radius) {
        homePosition = pos;
        homeRadius = radius;
    }

    public boolean hasHome() { return homeRadius != -1; }

    public BlockPos getHomePosition() { return homePosition; }

    public int getHomeRadius() { return homeRadius; }

    public void clearHome() {
        homePosition = null;
        homeRadius = -1;
    }

    public void setGuaranteedDrop(EquipmentSlot slot) { guaranteedDrops.add(slot); }

    @Override
    protected void dropEquipment() {
        for (EquipmentSlot slot : guaranteedDrops) {
            if (!getItemBySlot(slot).isEmpty()) {
                level().addFreshEntity(new ItemEntity(level(), getX(), getY(), getZ(), getItemBySlot(slot)));
                setItemSlot(slot, net.minecraft.world.item.ItemStack.EMPTY);
            }
        }
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) { return mobInteract(player, hand); }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    protected @Nullable SoundEvent getAmbientSound() { return null; }

    public void playAmbientSound() { playSound(getAmbientSound(), 1.0F, getVoicePitch()); }

    @Override
    public void tick() {
        super.tick();
        if (level() instanceof ServerLevel && isAlive()) {
            targetSelector.tick();
            goalSelector.tick();
        }
    }
}
