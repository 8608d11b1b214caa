// Stand-in of Minecraft 26.1's LevelResource, written from this mod's calls.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    public static final LevelResource ROOT = new LevelResource(".");
}
