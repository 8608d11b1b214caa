// Stand-in of Minecraft 26.1's RegistryAccess: the stand-in's registries are global, so this holds nothing.
package net.minecraft.core;

public final class RegistryAccess {
    public static final RegistryAccess EMPTY = new RegistryAccess();

    private RegistryAccess() {}
}
