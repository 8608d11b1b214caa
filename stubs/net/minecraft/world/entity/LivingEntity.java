// Stand-in of Minecraft 26.1's LivingEntity: health from attributes, damage and death events, who hurt whom last, effects, equipment.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private @Nullable LivingEntity lastHurtByMob;
    private @Nullable LivingEntity lastHurtMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        DefaultAttributes.getSupplier(type).forEach((attribute, base) ->
                attributes.put(attribute, new AttributeInstance(base)));
        health = getMaxHealth();
    }

    @Override
    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {}

    public @Nullable AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute);
        // A missing attribute falls back to its default value in this stub, unlike Minecraft,
        // which throws for an attribute the entity was not given.
        return instance == null ? attribute.value().defaultValue() : instance.getValue();
    }

    @Override
    public float getScale() { return (float) getAttributeValue(Attributes.SCALE); }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public void heal(float amount) {
        if (getHealth() > 0) setHealth(getHealth() + amount);
    }

    public boolean isBaby() { return false; }

    @Override
    public boolean isAlive() { return super.isAlive() && health > 0; }

    public boolean isDeadOrDying() { return health <= 0; }

    public @Nullable LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    public @Nullable LivingEntity getLastHurtMob() { return lastHurtMob; }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isRemoved() || isDeadOrDying()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            attacker.lastHurtMob = this;
        }
        // Damage comes off health in full in this stub, with no armor, effects or the short
        // invulnerability window Minecraft applies after each hit.
        setHealth(health - amount);
        if (isDeadOrDying()) {
            die(source);
        } else {
            playSound(getHurtSound(source), 1.0F, getVoicePitch());
        }
        return true;
    }

    public void die(DamageSource source) {
        playSound(getDeathSound(), 1.0F, getVoicePitch());
        dropEquipment();
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        // The entity is discarded at once in this stub, unlike Minecraft, which keeps the body
        // through a death animation of some ticks before removing it.
        discard();
    }

    protected void dropEquipment() {}

    protected @Nullable SoundEvent getHurtSound(DamageSource source) { return null; }

    protected @Nullable SoundEvent getDeathSound() { return null; }

    /**
     * The pitch is fixed at 1 in this stub, unlike Minecraft, which varies it at random and raises
     * it for babies.
     */
    public float getVoicePitch() { return 1.0F; }

    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        if (old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) {
            return false;
        }
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect) != null; }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }

    public @Nullable MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(effect -> !effect.tick());
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putFloat("Health", health);
        ValueOutput saved = output.child("attributes");
        attributes.forEach((attribute, instance) -> {
            ValueOutput one = saved.child(attribute.value().id().toString());
            one.putDouble("base", instance.getBaseValue());
            ValueOutput modifiers = one.child("modifiers");
            for (AttributeModifier modifier : instance.getModifiers()) {
                ValueOutput m = modifiers.child(modifier.id().toString());
                m.putDouble("amount", modifier.amount());
                m.putString("operation", modifier.operation().name());
            }
        });
        ValueOutput items = output.child("equipment");
        equipment.forEach((slot, stack) -> {
            if (!stack.isEmpty()) {
                ValueOutput item = items.child(slot.name());
                item.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
                item.putInt("count", stack.getCount());
            }
        });
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        input.child("attributes").ifPresent(saved -> attributes.forEach((attribute, instance) ->
                saved.child(attribute.value().id().toString()).ifPresent(one -> {
                    instance.setBaseValue(one.getDoubleOr("base", instance.getBaseValue()));
                    one.child("modifiers").ifPresent(modifiers -> {
                        for (String id : modifiers.keySet()) {
                            modifiers.child(id).ifPresent(m -> instance.addPermanentModifier(new AttributeModifier(
                                    Identifier.parse(id), m.getDoubleOr("amount", 0),
                                    AttributeModifier.Operation.valueOf(m.getStringOr("operation", "ADD_VALUE")))));
                        }
                    });
                })));
        input.child("equipment").ifPresent(items -> {
            for (String slot : items.keySet()) {
                items.child(slot).ifPresent(item -> {
                    Item type = BuiltInRegistries.ITEM.getValue(Identifier.parse(item.getStringOr("id", "")));
                    if (type != null) setItemSlot(EquipmentSlot.valueOf(slot), new ItemStack(type, item.getIntOr("count", 1)));
                });
            }
        });
        health = input.getFloatOr("Health", getMaxHealth());
    }
}
