// Stand-in of Fabric Loader's ModInitializer, written from this mod's calls.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
