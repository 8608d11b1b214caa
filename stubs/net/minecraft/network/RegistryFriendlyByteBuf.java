// Stand-in of Minecraft 26.1's RegistryFriendlyByteBuf, written from this mod's calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    /**
     * The registries are ignored here.
     */
    public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registries) { super(source); }
}
