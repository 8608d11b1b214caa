// Stand-in of Minecraft 26.1's Attributes: the ones this mod sets or reads.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = of("max_health", 20.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = of("movement_speed", 0.7);
    public static final Holder<Attribute> FLYING_SPEED = of("flying_speed", 0.4);
    public static final Holder<Attribute> ATTACK_DAMAGE = of("attack_damage", 2.0);
    public static final Holder<Attribute> ATTACK_KNOCKBACK = of("attack_knockback", 0.0);
    public static final Holder<Attribute> FOLLOW_RANGE = of("follow_range", 32.0);
    public static final Holder<Attribute> SCALE = of("scale", 1.0);
    public static final Holder<Attribute> FALL_DAMAGE_MULTIPLIER = of("fall_damage_multiplier", 1.0);

    private Attributes() {}

    /**
     * These attributes have no minimum or maximum in this stub, unlike Minecraft's ranged
     * attributes.
     */
    private static Holder<Attribute> of(String name, double defaultValue) {
        return Holder.direct(new Attribute(Identifier.withDefaultNamespace(name), defaultValue));
    }
}
