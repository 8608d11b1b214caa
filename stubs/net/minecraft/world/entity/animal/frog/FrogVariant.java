// Stand-in of Minecraft 26.1's FrogVariant: known by its registry key; the three the game registers.
package net.minecraft.world.entity.animal.frog;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class FrogVariant {
    public static final Holder<FrogVariant> TEMPERATE = of("temperate");
    public static final Holder<FrogVariant> WARM = of("warm");
    public static final Holder<FrogVariant> COLD = of("cold");

    private static Holder<FrogVariant> of(String name) {
        return new Holder<>(ResourceKey.create(Registries.FROG_VARIANT, Identifier.withDefaultNamespace(name)), new FrogVariant());
    }
}
