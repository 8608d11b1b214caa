package com.evteno.bettercompanions.client;

import com.evteno.bettercompanions.pet.SkinStore;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;

/**
 * Loads a Mini Me skin off the render thread: by player name through Mojang's profile API, from a
 * URL, or from a file. Every failure, an invalid skin included, fails the future with a message
 * fit to show the player.
 */
public final class SkinLoader {

    /** System properties that point the name lookup at other hosts than Mojang's. */
    public static final String PROFILE_API_PROPERTY = "bettercompanions.profileApi";
    /**
     * Both properties are read on every lookup, so setting them at runtime affects the next call.
     */
    public static final String SESSION_SERVER_PROPERTY = "bettercompanions.sessionServer";

    /**
     * One client is shared by all loads. NORMAL follows redirects except from HTTPS to HTTP. The
     * 10-second limit covers connecting only; each request sets its own 20-second limit.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder()
            .followRedirects(HttpClient.Redirect.NORMAL)
            .connectTimeout(Duration.ofSeconds(10))
            .build();

    private SkinLoader() {}

    /** A loaded skin: the PNG bytes and whether it is drawn with slim arms. */
    public record Skin(byte[] png, boolean slim) {}

    /** Looks the name up (name to UUID, UUID to textures); the profile says whether the arms are slim. */
    public static CompletableFuture<Skin> fromPlayerName(String name) {
        // With no executor this runs on the common pool. Any exception thrown inside fails the
        // future, wrapped in a CompletionException.
        return CompletableFuture.supplyAsync(() -> {
            String profileApi = System.getProperty(PROFILE_API_PROPERTY, "https://api.mojang.com");
            String sessionServer = System.getProperty(SESSION_SERVER_PROPERTY, "https://sessionserver.mojang.com");
            // The name is URL-encoded so spaces or slashes in it cannot change the request path.
            String id = json(get(profileApi + "/users/profiles/minecraft/"
                    + URLEncoder.encode(name, StandardCharsets.UTF_8), "No player is named " + name)).get("id").getAsString();
            JsonObject profile = json(get(sessionServer + "/session/minecraft/profile/" + id, "No profile for " + name));
            // Only the first textures property is used: if it has no SKIN entry, the loop breaks
            // to the "has no skin" error instead of trying later ones.
            for (JsonElement element : profile.getAsJsonArray("properties")) {
                JsonObject property = element.getAsJsonObject();
                if (!"textures".equals(property.get("name").getAsString())) {
                    continue;
                }
                // The textures property is Base64-encoded JSON, as the profile API sends it.
                JsonObject textures = json(Base64.getDecoder().decode(property.get("value").getAsString()))
                        .getAsJsonObject("textures");
                JsonObject skin = textures == null ? null : textures.getAsJsonObject("SKIN");
                if (skin == null) {
                    break;
                }
                JsonObject metadata = skin.getAsJsonObject("metadata");
                // Missing metadata, or any model other than "slim", means wide arms.
                boolean slim = metadata != null && "slim".equals(metadata.get("model").getAsString());
                return checked(get(skin.get("url").getAsString(), "The skin of " + name + " is gone"), slim);
            }
            // Reached when the profile has no textures property, or its textures have no SKIN.
            throw new IllegalStateException(name + " has no skin");
        });
    }

    public static CompletableFuture<Skin> fromUrl(String url, boolean slim) {
        return CompletableFuture.supplyAsync(() -> checked(get(url, "Nothing found at " + url), slim));
    }

    public static CompletableFuture<Skin> fromFile(Path file, boolean slim) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return checked(Files.readAllBytes(file), slim);
            } catch (IOException e) {
                throw new IllegalStateException("Could not read " + file + ": " + e.getMessage(), e);
            }
        });
    }

    /**
     * Name, URL and file loads all pass through here, so every source is held to the same
     * SkinStore check, and every rejection shows the same message.
     */
    private static Skin checked(byte[] png, boolean slim) {
        if (!SkinStore.isValidSkin(png)) {
            throw new IllegalStateException("Not a skin: a skin is a 64x64 PNG of at most 96 KiB");
        }
        return new Skin(png, slim);
    }

    private static JsonObject json(byte[] body) {
        // Bodies are read as UTF-8. Text that is not a JSON object throws here, which fails the
        // future.
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The body of a 200 reply; any other status fails with {@code notFound}. */
    private static byte[] get(String url, String notFound) {
        // URI.create throws IllegalArgumentException on malformed text; it is turned into a
        // message the player can read.
        URI uri;
        try {
            uri = URI.create(url);
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException("Not a web address: " + url, e);
        }
        try {
            HttpResponse<byte[]> response = HTTP.send(HttpRequest.newBuilder(uri)
                    .timeout(Duration.ofSeconds(20)).GET().build(), HttpResponse.BodyHandlers.ofByteArray());
            // Only exactly 200 counts. Other 2xx replies fail too, and redirects have already been
            // followed by this point.
            if (response.statusCode() != 200) {
                throw new IllegalStateException(notFound + " (HTTP " + response.statusCode() + ")");
            }
            return response.body();
        } catch (IOException | IllegalArgumentException e) {
            throw new IllegalStateException("Could not download " + url + ": " + e.getMessage(), e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the pool thread does not lose its interruption.
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Download interrupted", e);
        }
    }
}
