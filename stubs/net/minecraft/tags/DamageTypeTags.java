// Stand-in of Minecraft 26.1's DamageTypeTags, written from this mod's calls.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageSource;

public final class DamageTypeTags {
    public static final TagKey<DamageSource> IS_EXPLOSION = new TagKey<>(Identifier.withDefaultNamespace("is_explosion"));

    private DamageTypeTags() {}
}
