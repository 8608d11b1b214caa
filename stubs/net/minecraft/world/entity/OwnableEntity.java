// Stand-in of Minecraft 26.1's OwnableEntity, written from this mod's calls.
package net.minecraft.world.entity;

import org.jspecify.annotations.Nullable;

public interface OwnableEntity {
    @Nullable EntityReference<LivingEntity> getOwnerReference();
}
