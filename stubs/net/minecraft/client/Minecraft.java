// Stand-in of Minecraft 26.1's client: player, level, screen, a task queue run each tick, textures and entity drawing.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.entity.Entity;

import org.jspecify.annotations.Nullable;

public class Minecraft {
    private static @Nullable Minecraft instance;

    public @Nullable LocalPlayer player;
    public @Nullable ClientLevel level;
    public @Nullable Screen screen;
    public @Nullable Entity crosshairPickEntity;
    public final Font font = new Font();
    private @Nullable ClientPacketListener connection;
    private final TextureManager textureManager = new TextureManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft() { instance = this; }

    public static @Nullable Minecraft getInstance() { return instance; }

    public void setScreen(@Nullable Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        // This stub always sizes a new screen at 480 by 270, where the game passes the window's
        // scaled GUI size.
        if (screen != null) screen.init(this, 480, 270);
    }

    /** Queues a task for the client thread: it runs on the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    /**
     * Only queued tasks, the screen tick and the end-of-tick event run here; the game's tick also
     * advances the level, the player and input.
     */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (screen != null) screen.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void join(ClientPacketListener connection, ClientLevel level, LocalPlayer player) {
        this.connection = connection;
        this.level = level;
        this.player = player;
    }

    public void disconnect() {
        if (connection != null) ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, this);
        setScreen(null);
        connection = null;
        level = null;
        player = null;
    }

    public @Nullable ClientPacketListener getConnection() { return connection; }

    public TextureManager getTextureManager() { return textureManager; }

    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
}
