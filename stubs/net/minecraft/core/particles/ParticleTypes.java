// Stand-in of Minecraft 26.1's ParticleTypes: named markers, since the stand-in draws no particles.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions HEART = new Simple("heart");
    public static final ParticleOptions SNOWFLAKE = new Simple("snowflake");
    public static final ParticleOptions HAPPY_VILLAGER = new Simple("happy_villager");
    public static final ParticleOptions SMOKE = new Simple("smoke");
    public static final ParticleOptions POOF = new Simple("poof");
    public static final ParticleOptions PORTAL = new Simple("portal");
    public static final ParticleOptions TOTEM_OF_UNDYING = new Simple("totem_of_undying");

    private ParticleTypes() {}

    /**
     * These are unregistered named records, not the registered particle types that Minecraft uses.
     */
    private record Simple(String name) implements ParticleOptions {}
}
