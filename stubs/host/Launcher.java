// Part of the stand-in host: does what Fabric Loader and the game do to start this mod, and no more.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

/**
 * The steps are public so tests set up the same host: {@link #loadMods()} once per process, then
 * {@link #start}, {@link #join}, {@link #tick}, {@link #leave} and {@link #stop}.
 */
public final class Launcher {
    private static boolean modsLoaded;

    public final MinecraftServer server;
    public @Nullable Minecraft client;
    public @Nullable ServerPlayer player;

    private Launcher(MinecraftServer server) { this.server = server; }

    /** Runs every main entrypoint of fabric.mod.json, then every client one; only the first call does anything. */
    public static synchronized void loadMods() {
        if (modsLoaded) return;
        modsLoaded = true;
        JsonObject entrypoints = modJson().getAsJsonObject("entrypoints");
        // Entries must be plain class names and both lists must be present; Fabric Loader also
        // takes entrypoint objects with an adapter and missing lists.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) newInstance(name.getAsString())).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) newInstance(name.getAsString())).onInitializeClient();
        }
    }

    private static JsonObject modJson() {
        // Only the first fabric.mod.json on the classpath is read; Fabric Loader runs the
        // entrypoints of every loaded mod.
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("No fabric.mod.json on the classpath");
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    /** Starts a server on the world folder: overworld, nether and end; SERVER_STARTED fires. */
    public static Launcher start(Path world) {
        loadMods();
        Launcher host = new Launcher(new MinecraftServer(world));
        host.server.start();
        return host;
    }

    /** Joins a player: a ServerPlayer at 0, 64, 0 in the overworld, and the client with its player, level and connection. */
    public ServerPlayer join(String name) {
        ServerLevel overworld = server.overworld();
        player = new ServerPlayer(overworld, name);
        player.setPos(0, 64, 0);
        server.getPlayerList().getPlayers().add(player);
        overworld.addFreshEntity(player);
        client = new Minecraft();
        ClientLevel level = new ClientLevel(overworld);
        LocalPlayer local = new LocalPlayer(level, name);
        local.setPos(0, 64, 0);
        client.join(new ClientPacketListener(player), level, local);
        return player;
    }

    /** Runs server ticks, each followed by a client tick. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            if (client != null) client.tick();
        }
    }

    /** The player leaves: the client disconnects (DISCONNECT fires) and the player leaves the server. */
    public void leave() {
        if (player == null) return;
        client.disconnect();
        client.tick();
        server.getPlayerList().getPlayers().remove(player);
        player.discard();
        player = null;
    }

    /** Stops the server, after the player leaves; SERVER_STOPPING fires. */
    public void stop() {
        leave();
        server.stop();
    }

    /** Starts the server on the world folder given (default "world"), joins a player, runs 100 ticks and stops. */
    public static void main(String[] args) {
        Launcher host = start(Path.of(args.length > 0 ? args[0] : "world"));
        host.join("Player");
        host.tick(100);
        host.stop();
        System.out.println("Server stopped.");
    }
}
