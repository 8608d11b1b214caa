// Stand-in of Minecraft 26.1's PigVariant: known by its registry key; the three the game registers.
package net.minecraft.world.entity.animal.pig;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class PigVariant {
    public static final Holder<PigVariant> TEMPERATE = of("temperate");
    public static final Holder<PigVariant> WARM = of("warm");
    public static final Holder<PigVariant> COLD = of("cold");

    private static Holder<PigVariant> of(String name) {
        return new Holder<>(ResourceKey.create(Registries.PIG_VARIANT, Identifier.withDefaultNamespace(name)), new PigVariant());
    }
}
