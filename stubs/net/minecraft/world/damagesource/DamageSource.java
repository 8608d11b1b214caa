// Stand-in of Minecraft 26.1's DamageSource: a damage type, its tags and the entity behind it.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

import org.jspecify.annotations.Nullable;

public record DamageSource(String type, Set<TagKey<DamageSource>> tags, @Nullable Entity getEntity) {
    public boolean is(TagKey<DamageSource> tag) { return tags.contains(tag); }
}
