// Stand-in of Minecraft 26.1's EntityDataAccessor: an identity key for one synced value.
package net.minecraft.network.syncher;

public final class EntityDataAccessor<T> {
    EntityDataAccessor() {}
}
