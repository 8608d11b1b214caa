// Stand-in of Minecraft 26.1's Entity: position, motion, box, name, removal, level changes, saving; no physics.
package net.minecraft.world.entity;

import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot, yHeadRot;
    private boolean removed;
    private boolean shiftKeyDown;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround = true;
    private boolean inWater;
    private @Nullable Component customName;
    public int tickCount;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void addAdditionalSaveData(ValueOutput output);

    protected abstract void readAdditionalSaveData(ValueInput input);

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    /**
     * Always empty here, whereas Minecraft returns its level's registries.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public float getYRot() { return yRot; }

    public float getXRot() { return xRot; }

    public float getYHeadRot() { return yHeadRot; }

    public void setYHeadRot(float yHeadRot) { this.yHeadRot = yHeadRot; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public float getScale() { return 1.0F; }

    public float getBbWidth() { return type.getWidth() * getScale(); }

    public float getBbHeight() { return type.getHeight() * getScale(); }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public void refreshDimensions() {}

    public double distanceToSqr(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** The stand-in has no physics: motion and ground are state that their setters set. */
    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }

    public boolean onGround() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public boolean isInWater() { return inWater; }

    /** The stand-in's world holds no blocks, so being in water is a flag that this setter sets. */
    public void setInWater(boolean inWater) { this.inWater = inWater; }

    /**
     * Riding is absent here: never a passenger, and stopRiding does nothing.
     */
    public boolean isPassenger() { return false; }

    public void stopRiding() {}

    public RandomSource getRandom() { return random; }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    public boolean isSpectator() { return false; }

    /**
     * Ignored here, whereas in Minecraft it sets the flag that draws the outline.
     */
    public void setGlowingTag(boolean glowingTag) {}

    public boolean hasCustomName() { return customName != null; }

    public @Nullable Component getCustomName() { return customName; }

    public void setCustomName(@Nullable Component name) { this.customName = name; }

    public Component getDisplayName() { return customName != null ? customName : type.getDescription(); }

    public boolean isAlive() { return !removed; }

    public boolean isRemoved() { return removed; }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    /**
     * Only counts ticks, whereas Minecraft's base tick also handles fire, fluids and portals.
     */
    public void tick() { tickCount++; }

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public void playSound(@Nullable SoundEvent sound, float volume, float pitch) {
        if (sound != null) level.playSound(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
    }

    /** Moves the entity, taking it into another level when the target is not its own. */
    public boolean teleportTo(ServerLevel target, double x, double y, double z, Set<Relative> relative,
                              float yRot, float xRot, boolean setCamera) {
        // The relative flags and setCamera are ignored, and across levels this same object moves,
        // whereas Minecraft puts a copy with the same data in the target level and removes the old
        // one.
        if (target != level) {
            level.removeEntity(this);
            snapTo(x, y, z, yRot, xRot);
            target.addFreshEntity(this);
        } else {
            snapTo(x, y, z, yRot, xRot);
        }
        return true;
    }

    /**
     * Writes only UUID, position, rotation and name, in a layout of its own, whereas Minecraft
     * also saves motion and more, with Pos and Rotation as lists and the UUID as ints.
     */
    public void saveWithoutId(ValueOutput output) {
        output.putString("UUID", uuid.toString());
        ValueOutput pos = output.child("Pos");
        pos.putDouble("x", x);
        pos.putDouble("y", y);
        pos.putDouble("z", z);
        output.putFloat("Yaw", yRot);
        output.putFloat("Pitch", xRot);
        if (customName != null) output.putString("CustomName", customName.getString());
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        uuid = UUID.fromString(input.getStringOr("UUID", uuid.toString()));
        input.child("Pos").ifPresent(pos -> setPos(pos.getDoubleOr("x", 0), pos.getDoubleOr("y", 0), pos.getDoubleOr("z", 0)));
        yRot = input.getFloatOr("Yaw", 0);
        xRot = input.getFloatOr("Pitch", 0);
        String name = input.getStringOr("CustomName", "");
        customName = name.isEmpty() ? null : Component.literal(name);
        readAdditionalSaveData(input);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getDisplayName().getString() + " " + uuid + "]";
    }
}
