// Stand-in of Minecraft 26.1's AttributeInstance: a base value and its modifiers, keyed by id.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public final class AttributeInstance {
    private double base;
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(double base) { this.base = base; }

    public double getBaseValue() { return base; }

    public void setBaseValue(double base) { this.base = base; }

    public void addPermanentModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute: " + modifier.id());
        }
    }

    public void removeModifier(Identifier id) { modifiers.remove(id); }

    public @Nullable AttributeModifier getModifier(Identifier id) { return modifiers.get(id); }

    public Collection<AttributeModifier> getModifiers() { return modifiers.values(); }

    public double getValue() {
        double value = base;
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_VALUE) value += m.amount();
        }
        double total = value;
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) total += value * m.amount();
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) total *= 1.0 + m.amount();
        }
        // No clamping happens in this stub, unlike Minecraft, which clamps the result to the
        // attribute's allowed range.
        return total;
    }
}
