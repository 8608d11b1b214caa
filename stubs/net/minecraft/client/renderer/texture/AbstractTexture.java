// Stand-in of Minecraft 26.1's AbstractTexture, written from this mod's calls.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    @Override
    public void close() {}
}
