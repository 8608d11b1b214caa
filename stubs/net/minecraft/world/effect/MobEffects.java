// Stand-in of Minecraft 26.1's MobEffects: the ones this mod grants.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class MobEffects {
    public static final Holder<MobEffect> SPEED = of("speed");
    public static final Holder<MobEffect> SLOWNESS = of("slowness");
    public static final Holder<MobEffect> HASTE = of("haste");
    public static final Holder<MobEffect> STRENGTH = of("strength");
    public static final Holder<MobEffect> JUMP_BOOST = of("jump_boost");
    public static final Holder<MobEffect> REGENERATION = of("regeneration");
    public static final Holder<MobEffect> RESISTANCE = of("resistance");
    public static final Holder<MobEffect> FIRE_RESISTANCE = of("fire_resistance");
    public static final Holder<MobEffect> WATER_BREATHING = of("water_breathing");
    public static final Holder<MobEffect> NIGHT_VISION = of("night_vision");
    public static final Holder<MobEffect> SATURATION = of("saturation");
    public static final Holder<MobEffect> GLOWING = of("glowing");
    public static final Holder<MobEffect> SLOW_FALLING = of("slow_falling");
    public static final Holder<MobEffect> DOLPHINS_GRACE = of("dolphins_grace");

    private MobEffects() {}

    private static Holder<MobEffect> of(String name) {
        // Each holder is direct and nothing enters the effect registry here, whereas Minecraft's
        // effects are registered and their holders are registry references.
        return Holder.direct(new MobEffect(Identifier.withDefaultNamespace(name)));
    }
}
