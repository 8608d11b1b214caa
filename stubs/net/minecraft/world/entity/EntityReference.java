// Stand-in of Minecraft 26.1's EntityReference: an entity known by UUID, found in any level of the server.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public final class EntityReference<T extends Entity> {
    private final UUID uuid;

    public EntityReference(UUID uuid) { this.uuid = uuid; }

    public UUID getUUID() { return uuid; }

    public @Nullable T getEntity(Level level, Class<T> type) {
        Entity found = level.getEntity(uuid);
        if (found == null && level instanceof ServerLevel serverLevel) {
            for (ServerLevel other : serverLevel.getServer().getAllLevels()) {
                if (found == null) found = other.getEntity(uuid);
            }
        }
        return type.isInstance(found) ? type.cast(found) : null;
    }
}
