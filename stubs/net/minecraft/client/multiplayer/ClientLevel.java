// Stand-in of Minecraft 26.1's ClientLevel: client and server share one process, so it shows the server level's entities.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ServerLevel shown;

    public ClientLevel(ServerLevel shown) {
        super(shown.dimension());
        this.shown = shown;
    }

    @Override
    public boolean isClientSide() { return true; }

    public Iterable<Entity> entitiesForRendering() { return shown.getAllEntities(); }
}
