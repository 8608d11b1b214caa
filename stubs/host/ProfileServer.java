// Stand-in of Mojang's profile API and session server, on 127.0.0.1: serves the skins of a folder by player name.
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.UUID;

/**
 * A folder holds {@code <name>.png} (wide arms) or {@code <name>.slim.png} (slim arms). Answers
 * {@code /users/profiles/minecraft/<name>}, {@code /session/minecraft/profile/<id>} and
 * {@code /textures/<file>}; anything unknown is a 404.
 */
public final class ProfileServer implements AutoCloseable {
    private final HttpServer http;
    private final Path folder;

    private ProfileServer(Path folder, int port) throws IOException {
        this.folder = folder;
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the port (0 picks a free one). */
    public static ProfileServer start(Path folder, int port) throws IOException { return new ProfileServer(folder, port); }

    /** The address to give both system properties that SkinLoader reads. */
    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    @Override
    public void close() { http.stop(0); }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String last = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = null;
        String type = "application/json";
        if (path.startsWith("/users/profiles/minecraft/") && hasSkin(last)) {
            JsonObject profile = new JsonObject();
            profile.addProperty("id", idOf(last));
            profile.addProperty("name", last);
            body = profile.toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/session/minecraft/profile/")) {
            body = session(last);
        } else if (path.startsWith("/textures/") && !last.contains("..")
                && Files.isRegularFile(folder.resolve(last))) {
            body = Files.readAllBytes(folder.resolve(last));
            type = "image/png";
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    private byte[] session(String id) throws IOException {
        try (var files = Files.list(folder)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = file.getFileName().toString().replaceFirst("(\\.slim)?\\.png$", "");
                if (!idOf(name).equals(id)) continue;
                JsonObject skin = new JsonObject();
                // Skin URLs point back at this server's /textures/ path rather than at Mojang's
                // texture host.
                skin.addProperty("url", baseUrl() + "/textures/" + file.getFileName());
                if (file.getFileName().toString().endsWith(".slim.png")) {
                    JsonObject metadata = new JsonObject();
                    metadata.addProperty("model", "slim");
                    skin.add("metadata", metadata);
                }
                JsonObject textures = new JsonObject();
                textures.add("SKIN", skin);
                JsonObject value = new JsonObject();
                // The encoded textures value holds only profileName and textures, without the
                // timestamp and profileId that Mojang's session server also puts there.
                value.addProperty("profileName", name);
                value.add("textures", textures);
                JsonObject property = new JsonObject();
                property.addProperty("name", "textures");
                property.addProperty("value", Base64.getEncoder().encodeToString(value.toString().getBytes(StandardCharsets.UTF_8)));
                JsonArray properties = new JsonArray();
                properties.add(property);
                JsonObject profile = new JsonObject();
                profile.addProperty("id", id);
                profile.addProperty("name", name);
                profile.add("properties", properties);
                return profile.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private boolean hasSkin(String name) {
        return !name.contains("..") && (Files.isRegularFile(folder.resolve(name + ".png"))
                || Files.isRegularFile(folder.resolve(name + ".slim.png")));
    }

    /**
     * Ids are the offline-player UUID of the name with its dashes removed, not the account UUIDs
     * that Mojang's profile API returns.
     */
    private static String idOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    /** Serves the folder given (default "skins") on the port given (default 8085) until stopped. */
    public static void main(String[] args) throws IOException {
        ProfileServer server = start(Path.of(args.length > 0 ? args[0] : "skins"), args.length > 1 ? Integer.parseInt(args[1]) : 8085);
        System.out.println("Profile server on " + server.baseUrl() + "; start the game with -D"
                + "bettercompanions.profileApi=" + server.baseUrl() + " -Dbettercompanions.sessionServer=" + server.baseUrl());
    }
}
