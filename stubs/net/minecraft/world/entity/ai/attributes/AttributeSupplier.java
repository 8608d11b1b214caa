// Stand-in of Minecraft 26.1's AttributeSupplier: the base values an entity type starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public final class AttributeSupplier {
    private AttributeSupplier() {}

    public static final class Builder {
        private final Map<Holder<Attribute>, Double> values = new LinkedHashMap<>();

        public Builder add(Holder<Attribute> attribute) {
            return add(attribute, attribute.value().defaultValue());
        }

        public Builder add(Holder<Attribute> attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        /**
         * Gives a plain map in this stub, unlike Minecraft, which builds an AttributeSupplier.
         */
        public Map<Holder<Attribute>, Double> build() { return Map.copyOf(values); }
    }
}
