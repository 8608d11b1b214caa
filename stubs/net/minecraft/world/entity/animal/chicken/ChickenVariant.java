// Stand-in of Minecraft 26.1's ChickenVariant: known by its registry key; the three the game registers.
package net.minecraft.world.entity.animal.chicken;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class ChickenVariant {
    public static final Holder<ChickenVariant> TEMPERATE = of("temperate");
    public static final Holder<ChickenVariant> WARM = of("warm");
    public static final Holder<ChickenVariant> COLD = of("cold");

    private static Holder<ChickenVariant> of(String name) {
        return new Holder<>(ResourceKey.create(Registries.CHICKEN_VARIANT, Identifier.withDefaultNamespace(name)), new ChickenVariant());
    }
}
