// Stand-in of Minecraft 26.1's DefaultAttributes: the attribute base values of each entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, Map<Holder<Attribute>, Double>> SUPPLIERS = new HashMap<>();
    /** What vanilla mobs and players get here: the stand-in does not list theirs one by one. */
    private static final Map<Holder<Attribute>, Double> LIVING = new AttributeSupplier.Builder()
            .add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED).add(Attributes.ATTACK_DAMAGE)
            .add(Attributes.FOLLOW_RANGE).add(Attributes.SCALE).build();

    private DefaultAttributes() {}

    public static Map<Holder<Attribute>, Double> getSupplier(EntityType<?> type) {
        return SUPPLIERS.getOrDefault(type, LIVING);
    }

    public static void put(EntityType<?> type, Map<Holder<Attribute>, Double> supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
