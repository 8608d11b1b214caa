/*
 * A tamed companion mob whose stats, goals, perk, sounds and animation all come from the species
 * record looked up by its entity type. Mode (follow, sit or wander) and a cosmetic variant live in
 * synced entity data and are saved under their own keys; changing the mode also sets the sitting
 * state and the home restriction that the goals obey. Each server tick counts down a perk cooldown
 * and applies the species perk to a nearby owner, with some amplifiers raised by same-species
 * companions of that owner. Owner right-clicks feed treats, go to a subclass hook, or toggle
 * between sit and follow.
 */
package com.evteno.bettercompanions.entity;

import com.evteno.bettercompanions.ModRegistry;
import com.evteno.bettercompanions.pet.PetManager;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * The single shared companion entity. Body, sounds, perk and fighting ability
 * are read from {@link #species()}, which is resolved from the registered
 * entity type.
 */
public class CompanionEntity extends TamableAnimal {

    /**
     * Values stored in DATA_MODE and saved as CompanionMode; the goals compare against these exact
     * numbers.
     */
    public static final int MODE_FOLLOW = 0;
    public static final int MODE_SIT = 1;
    public static final int MODE_WANDER = 2;

    /**
     * Radius in blocks passed to setHomeTo whenever wander mode anchors or restores its home.
     */
    public static final int WANDER_RADIUS = 12;

    /**
     * Synced so clients can pick the look; setVariant keeps it within zero to the species variant
     * count minus one.
     */
    private static final EntityDataAccessor<Integer> DATA_VARIANT =
            SynchedEntityData.defineId(CompanionEntity.class, EntityDataSerializers.INT);
    /**
     * Loading writes this directly instead of calling setMode, so a load does not stop navigation
     * or overwrite a saved home with the load-time position.
     */
    private static final EntityDataAccessor<Integer> DATA_MODE =
            SynchedEntityData.defineId(CompanionEntity.class, EntityDataSerializers.INT);

    /**
     * Driven only on the client in tick: BAT keeps it running, BUNNY runs it only while moving and
     * not sitting.
     */
    public final AnimationState hopAnimationState = new AnimationState();

    /**
     * Counts down once per server tick and starts at zero, so the first server tick applies the
     * perk at once.
     */
    private int perkCooldown;
    // Set when a wandering companion is loaded without a saved home; the home
    // is anchored at its position on the next server tick.
    private boolean needsHome;

    /**
     * Every instance starts tame, so owner checks and tame-only behaviour hold from spawn;
     * dimensions are recomputed right after construction.
     */
    public CompanionEntity(EntityType<? extends CompanionEntity> type, Level level) {
        super(type, level);
        this.setTame(true, false);
        this.refreshDimensions();
    }

    /**
     * Builds one attribute set per species. Follow range is fixed at 24; knockback 1.5 goes only
     * to HEADBUTT and TUSKS; flyers get flying speed 0.6 and no fall damage. A species with
     * attackDamage 0 still registers 1.0.
     */
    public static AttributeSupplier.Builder createAttributes(CompanionSpecies species) {
        AttributeSupplier.Builder builder = Animal.createAnimalAttributes()
                .add(Attributes.MAX_HEALTH, species.maxHealth)
                .add(Attributes.MOVEMENT_SPEED, species.speed)
                // A floor of one keeps every entry a real attack. Species that
                // cannot fight get no attack goals in registerGoals.
                .add(Attributes.ATTACK_DAMAGE, Math.max(1.0, species.attackDamage))
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.SCALE, species.scale);
        if (species.perk == CompanionSpecies.Perk.HEADBUTT
                || species.perk == CompanionSpecies.Perk.TUSKS) {
            builder.add(Attributes.ATTACK_KNOCKBACK, 1.5);
        }
        if (species.flying) {
            builder.add(Attributes.FLYING_SPEED, 0.6).add(Attributes.FALL_DAMAGE_MULTIPLIER, 0.0);
        }
        return builder;
    }

    /** The species data for this entity, resolved each call; falls back to FOX. */
    public CompanionSpecies species() {
        // speciesOf returns null for a type with no species mapping; the FOX fallback spares
        // callers a null check.
        CompanionSpecies species = ModRegistry.speciesOf(this.getType());
        return species != null ? species : CompanionSpecies.FOX;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_VARIANT, 0);
        builder.define(DATA_MODE, MODE_FOLLOW);
    }

    public int getVariant() { return this.entityData.get(DATA_VARIANT); }

    public void setVariant(int variant) {
        // Wraps instead of clamping: with 3 variants, 5 becomes 2 and -1 becomes 2; a species with
        // 0 variants is treated as 1, so the variant is always 0.
        int max = Math.max(1, species().variants);
        this.entityData.set(DATA_VARIANT, Math.floorMod(variant, max));
    }

    public int getMode() { return this.entityData.get(DATA_MODE); }

    /**
     * Wander anchors a home at the current block with radius 12, and any other mode clears it.
     * Navigation and target are dropped so an old path or fight does not outlast the order.
     */
    public void setMode(int mode) {
        this.entityData.set(DATA_MODE, mode);
        this.setOrderedToSit(mode == MODE_SIT);
        this.setInSittingPose(mode == MODE_SIT);
        if (mode == MODE_WANDER) {
            this.setHomeTo(this.blockPosition(), WANDER_RADIUS);
        } else {
            this.clearHome();
        }
        this.getNavigation().stop();
        this.setTarget(null);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("CompanionVariant", getVariant());
        output.putInt("CompanionMode", getMode());
        // Home is written only when one exists; the reader treats a missing HomeY as no home.
        if (this.hasHome()) {
            output.putInt("HomeX", getHomePosition().getX());
            output.putInt("HomeY", getHomePosition().getY());
            output.putInt("HomeZ", getHomePosition().getZ());
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        setVariant(input.getIntOr("CompanionVariant", 0));
        int mode = input.getIntOr("CompanionMode", MODE_FOLLOW);
        this.entityData.set(DATA_MODE, mode);
        // Integer.MIN_VALUE marks an absent HomeY, because 0 is a valid coordinate. A saved home
        // is restored only in wander mode.
        if (mode == MODE_WANDER && input.getIntOr("HomeY", Integer.MIN_VALUE) != Integer.MIN_VALUE) {
            setHomeTo(new BlockPos(input.getIntOr("HomeX", 0), input.getIntOr("HomeY", 0), input.getIntOr("HomeZ", 0)), WANDER_RADIUS);
        } else {
            // No saved home: anchor it at the current position on the next server tick.
            this.needsHome = (mode == MODE_WANDER);
        }
        // Re-asserted after the superclass load, so every loaded companion is tame.
        this.setTame(true, false);
    }

    @Override
    protected void registerGoals() {
        // Sit beats everything, then fighting, then following, then leisure.
        // MoveTowardsRestrictionGoal pulls the pet back toward its home while wandering.
        this.goalSelector.addGoal(1, new FloatGoal(this));
        // Lower numbers win. This goal holds MOVE and JUMP, so while it runs it blocks following,
        // returning home and strolling.
        this.goalSelector.addGoal(2, new CompanionSitGoal());
        // Goals are set up once, from the species at that time, so whether the companion fights
        // does not change later.
        if (canFightByDefault()) {
            this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.2, true));
        }
        // Runs only in follow mode: starts when the owner is more than 6 blocks away and stops
        // within 2, at speed 1.1.
        this.goalSelector.addGoal(6, new FollowOwnerGoal(this, 1.1, 6.0F, 2.0F) {
            @Override public boolean canUse() { return getMode() == MODE_FOLLOW && super.canUse(); }
            @Override public boolean canContinueToUse() { return getMode() == MODE_FOLLOW && super.canContinueToUse(); }
        });
        // Only wander mode sets a home, so this pull matters only then and keeps the pet within 12
        // blocks.
        this.goalSelector.addGoal(7, new MoveTowardsRestrictionGoal(this, 1.0));
        this.goalSelector.addGoal(8, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.goalSelector.addGoal(10, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(10, new RandomLookAroundGoal(this));

        // The owner-based target goals call wantsToAttack below, which vetoes creepers, the
        // owner's own pets and protected players.
        if (canFightByDefault()) {
            this.targetSelector.addGoal(1, new OwnerHurtByTargetGoal(this));
            this.targetSelector.addGoal(2, new OwnerHurtTargetGoal(this));
            this.targetSelector.addGoal(3, new HurtByTargetGoal(this));
            if (species().perk == CompanionSpecies.Perk.GUARDIAN) {
                // Guardians also go after nearby hostiles, but Creepers are
                // filtered out so they don't get blown up next to the owner.
                this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, Mob.class, 5, true, false,
                        (target, level) -> target instanceof Enemy && !(target instanceof Creeper)));
            }
        }
    }

    /** Forces a companion into sit when ordered, authoritative over following AI. */
    private final class CompanionSitGoal extends Goal {
        /**
         * Claims movement and jumping so it keeps a sitting pet from being moved by lower-priority
         * goals.
         */
        CompanionSitGoal() { this.setFlags(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.MOVE)); }

        /**
         * Continues only while it could still start, so leaving sit mode or entering water ends it
         * at the next check.
         */
        @Override public boolean canContinueToUse() { return this.canUse(); }

        @Override
        public boolean canUse() {
            int mode = getMode();
            // Water overrides even an ordered sit, so the pet is not held still while swimming.
            if (mode == MODE_SIT) return !isInWater();
            // A following companion also sits while its owner is missing or in
            // another dimension.
            if (mode == MODE_FOLLOW && !isInWater() && onGround()) {
                LivingEntity owner = getOwner();
                // Owner null means none resolves right now; either case, or another dimension,
                // makes a following pet sit instead of wandering.
                return owner == null || owner.level() != CompanionEntity.this.level();
            }
            return false;
        }

        @Override public void start() {
            // Ends any current path so the pet stops where it is.
            CompanionEntity.this.getNavigation().stop();
            CompanionEntity.this.setInSittingPose(true);
        }

        /**
         * Clears only the pose; the sit order set by setMode stays as it is.
         */
        @Override public void stop() { CompanionEntity.this.setInSittingPose(false); }
    }

    /**
     * Only called from registerGoals; an unmapped type gets no attack goals even though species()
     * would report FOX.
     */
    private boolean canFightByDefault() {
        // Resolved without the FOX fallback of species(): unknown types never fight.
        var species = ModRegistry.speciesOf(this.getType());
        return species != null && species.canFight();
    }

    /** Never targets creepers, tamed pets of the same owner, or players the owner may not harm. */
    public boolean wantsToAttack(LivingEntity target, LivingEntity owner) {
        if (target instanceof Creeper) return false;
        if (target instanceof TamableAnimal other && other.isTame() && other.getOwner() == owner) return false;
        // For a player owner, a player target is refused when the owner's canHarmPlayer check
        // fails.
        if (target instanceof Player player && owner instanceof Player ownerPlayer && !ownerPlayer.canHarmPlayer(player)) {
            return false;
        }
        return true;
    }

    // ------------------------------------------------------------------
    // Taming / interaction
    // ------------------------------------------------------------------

    public boolean isTreat(ItemStack stack) {
        return stack.is(ModRegistry.COMPANION_TREAT);
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Non-owners fall to the superclass; owners never reach it.
        if (this.isOwnedBy(player)) {
            if (isTreat(stack)) {
                // Only the server uses up the item, heals and broadcasts; the client still returns
                // SUCCESS so the interaction shows on both sides.
                if (!this.level().isClientSide()) {
                    usePlayerItem(player, hand, stack);
                    this.heal(6.0F);
                    // Entity event 7 goes to clients, which handle it in the entity's event code.
                    this.level().broadcastEntityEvent(this, (byte) 7);
                    if (player instanceof ServerPlayer serverPlayer) {
                        PetManager.onTreatFed(serverPlayer, this);
                    }
                }
                return InteractionResult.SUCCESS;
            }

            // A subclass returning non-null ends the interaction before the sit toggle.
            InteractionResult special = interactSpecial(player, hand, stack);
            if (special != null) return special;

            if (!this.level().isClientSide()) {
                // Anything other than sit becomes sit, so a wandering pet goes sit, then follow on
                // the next click. The mode is read again afterwards so the message names the new
                // mode.
                setMode(getMode() == MODE_SIT ? MODE_FOLLOW : MODE_SIT);
                if (player instanceof ServerPlayer serverPlayer) {
                    serverPlayer.sendOverlayMessage(Component.translatable(
                            getMode() == MODE_SIT ? "message.bettercompanions.sitting" : "message.bettercompanions.following",
                            this.getDisplayName()));
                }
            }
            return InteractionResult.SUCCESS;
        }
        return super.mobInteract(player, hand);
    }

    /** Hook for species-specific interactions; null falls through to toggling sit. */
    protected @Nullable InteractionResult interactSpecial(Player player, InteractionHand hand, ItemStack stack) {
        return null;
    }

    /**
     * These overrides block food and breeding, and keep the companion from despawning when far
     * away.
     */
    @Override public boolean isFood(ItemStack stack) { return false; }
    @Override public boolean canMate(Animal other) { return false; }
    @Override public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) { return null; }
    @Override public boolean removeWhenFarAway(double distanceSqr) { return false; }
    @Override public boolean requiresCustomPersistence() { return true; }

    // ------------------------------------------------------------------
    // Tick: bat and bunny hop animation + perk effects
    // ------------------------------------------------------------------

    @Override
    public void tick() {
        super.tick();
        // The client only animates and returns before the server logic.
        if (this.level().isClientSide()) {
            if (species() == CompanionSpecies.BAT) {
                hopAnimationState.startIfStopped(this.tickCount);
            } else if (species() == CompanionSpecies.BUNNY) {
                // The threshold is squared horizontal speed, so the bunny hops above 0.01 blocks
                // per tick.
                boolean moving = this.getDeltaMovement().horizontalDistanceSqr() > 1.0E-4 && !this.isInSittingPose();
                if (moving) hopAnimationState.startIfStopped(this.tickCount);
                else hopAnimationState.stop();
            }
            return;
        }

        // Finish the wander anchoring the first server tick after NBT load.
        if (this.needsHome) {
            this.needsHome = false;
            this.setHomeTo(this.blockPosition(), WANDER_RADIUS);
        }

        // A perk with interval N runs every N server ticks; an interval of zero or less runs it
        // every tick.
        if (--perkCooldown <= 0) {
            perkCooldown = species().perk.interval();
            applyPerk();
        }

        // Slow regen while not fighting.
        if (this.tickCount % 200 == 0 && this.getHealth() < this.getMaxHealth() && this.getTarget() == null) {
            this.heal(1.0F);
        }
    }

    private void applyPerk() {
        // The owner must be an online player in the same level, within 12 blocks (144 is twelve
        // squared) and not spectating.
        if (!(this.getOwner() instanceof ServerPlayer owner) || owner.level() != this.level()) return;
        if (owner.distanceToSqr(this) > 144.0 || owner.isSpectator()) return;
        int amp = stackedAmplifier(owner);
        // Perks that pass amp0 stay at tier zero however many companions stack; the others use
        // amp.
        int amp0 = 0; // most perks are a fixed effect; stacking only raises amplifier

        switch (species().perk) {
            // Effects are ambient with their particles hidden, refreshed for 200 ticks.
            case SWIFTNESS -> owner.addEffect(new MobEffectInstance(MobEffects.SPEED, 200, amp, true, false));
            case SPRING -> owner.addEffect(new MobEffectInstance(MobEffects.JUMP_BOOST, 200, amp, true, false));
            case NIGHT_EYES -> owner.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 400, amp0, true, false));
            case BUSY_BEE -> owner.addEffect(new MobEffectInstance(MobEffects.HASTE, 200, amp, true, false));
            case TIDE -> owner.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 200, amp0, true, false));
            case COMFORT -> {
                // One chance in four per run to heal one heart, and only when the owner is hurt.
                if (this.random.nextInt(4) == 0 && owner.getHealth() < owner.getMaxHealth()) {
                    owner.heal(2.0F);
                    ((ServerLevel) this.level()).sendParticles(ParticleTypes.HEART,
                            owner.getX(), owner.getY() + 1.0, owner.getZ(), 2, 0.3, 0.3, 0.3, 0.0);
                }
            }
            case HEARTY -> {
                // One chance in five per run of a one-tick Saturation.
                if (this.random.nextInt(5) == 0) {
                    owner.addEffect(new MobEffectInstance(MobEffects.SATURATION, 1, 0, true, false));
                }
            }
            case FROST -> {
                ServerLevel level = (ServerLevel) this.level();
                for (Mob mob : level.getEntitiesOfClass(Mob.class, owner.getBoundingBox().inflate(6.0),
                        m -> m instanceof Enemy && m.isAlive())) {
                    // Slowness II for 100 ticks with particles shown, on every live hostile within
                    // 6 blocks of the owner.
                    mob.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 100, 1, true, true));
                    level.sendParticles(ParticleTypes.SNOWFLAKE, mob.getX(), mob.getY() + 1.0, mob.getZ(), 6, 0.3, 0.5, 0.3, 0.01);
                }
            }
            case CREEPER_WARD -> {
                for (Creeper creeper : this.level().getEntitiesOfClass(
                        Creeper.class, owner.getBoundingBox().inflate(8.0), c -> c.isAlive())) {
                    // A positive swell direction means a creeper is charging; setting it to -1
                    // makes it defuse.
                    if (creeper.getSwellDir() > 0) creeper.setSwellDir(-1);
                }
            }
            case FEATHERFALL -> {
                // Applies only while airborne, out of water and falling faster than 0.5 blocks per
                // tick, so normal jumps do not trigger it.
                if (!owner.onGround() && owner.getDeltaMovement().y < -0.5 && !owner.isInWater()) {
                    owner.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 40, amp0, true, false));
                }
            }
            case MIGHTY -> owner.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 200, amp, true, false));
            case AQUA -> {
                // Both effects need the owner in water; only Regeneration scales with stacking.
                if (owner.isInWater()) {
                    owner.addEffect(new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 200, amp0, true, false));
                    owner.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100, amp, true, false));
                }
            }
            case MAGNET -> {
                // Pull nearby loose items onto the player unless sneaking.
                if (!owner.isShiftKeyDown()) {
                    for (ItemEntity item : this.level().getEntitiesOfClass(
                            ItemEntity.class, owner.getBoundingBox().inflate(8.0), i -> i.isAlive())) {
                        // Moves items straight to the owner's feet instead of drawing them in, so
                        // pickup follows right after.
                        item.setPos(owner.getX(), owner.getY() + 0.25, owner.getZ());
                    }
                }
            }
            case ARMORED -> owner.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 200, amp, true, false));
            case FIREPROOF -> owner.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 200, amp0, true, false));
            case ECHOLOCATION -> {
                for (Mob mob : this.level().getEntitiesOfClass(Mob.class, owner.getBoundingBox().inflate(16.0),
                        m -> m instanceof Enemy && m.isAlive())) {
                    // Glowing for 100 ticks marks every live hostile within 16 blocks.
                    mob.addEffect(new MobEffectInstance(MobEffects.GLOWING, 100, amp0, true, false));
                }
            }
            // Perks not listed here, such as HEADBUTT, TUSKS and GUARDIAN, act through attributes
            // or goals instead.
            default -> { }
        }
    }

    private int stackedAmplifier(ServerPlayer owner) {
        CompanionSpecies species = species();
        int cap = species.perk.maxStack();
        // Perks with a cap of 1 or less never stack.
        if (cap <= 1) return 0;
        // Count companions of the same species and owner nearby; each beyond the first adds +1 tier.
        int count = level().getEntitiesOfClass(CompanionEntity.class,
                owner.getBoundingBox().inflate(CompanionSpecies.PERK_RANGE),
                c -> c.isAlive() && c.species() == species && c.isOwnedBy(owner)).size();
        // The count includes this companion when it is in range. With cap 3 and four companions
        // nearby, min(4, 3) - 1 = 2; when none are found, the floor keeps it at zero.
        return Math.max(0, Math.min(count, cap) - 1);
    }

    // ------------------------------------------------------------------
    // Sound inheritance — delegate to the species' vanilla counterpart sounds
    // ------------------------------------------------------------------

    private @Nullable SoundEvent vanillaSound(String suffix) {
        // Builds entity.<soundPrefix>.<suffix> in the default namespace; an id that is not
        // registered gives no sound.
        return BuiltInRegistries.SOUND_EVENT.getValue(Identifier.withDefaultNamespace("entity." + species().soundPrefix + "." + suffix));
    }

    @Override
    protected @Nullable SoundEvent getAmbientSound() {
        // Some species use a different ambient suffix, and the four listed get no ambient sound.
        return switch (species()) {
            case TURTLE -> vanillaSound("ambient_land");
            case AXOLOTL -> vanillaSound("idle_air");
            case ALLAY -> vanillaSound("ambient_without_item");
            case MINI_IRON_GOLEM, MINI_ME, BEE, CREEPLING -> null; // no ambient sound
            default -> vanillaSound("ambient");
        };
    }

    @Override
    protected @Nullable SoundEvent getHurtSound(DamageSource source) { return vanillaSound("hurt"); }

    @Override
    protected @Nullable SoundEvent getDeathSound() { return vanillaSound("death"); }

    /**
     * A species with scale 0.5 speaks at 1.35 times the base pitch; scale 0.7 and above keep the
     * base.
     */
    @Override
    public float getVoicePitch() {
        // Small bodies get a higher voice.
        return super.getVoicePitch() * (species().scale < 0.7F ? 1.35F : 1.0F);
    }
}
