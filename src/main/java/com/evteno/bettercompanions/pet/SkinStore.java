package com.evteno.bettercompanions.pet;

import com.evteno.bettercompanions.BetterCompanions;
import com.evteno.bettercompanions.network.Payloads;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import org.jspecify.annotations.Nullable;

/**
 * Player-chosen pet skins, stored as PNG files in the registry's skins folder
 * and named by the SHA-1 hash of their content.
 */
public final class SkinStore {
    private SkinStore() {}

    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    /**
     * Accepts a PNG of at most 96 KiB whose IHDR header says 64x64.
     * Only the header is inspected, with no decoding of the pixel data.
     */
    public static boolean isValidSkin(byte[] png) {
        // Thirty-three bytes is the signature (8) plus a complete IHDR chunk (25).
        if (png.length < 33 || png.length > Payloads.MAX_SKIN_BYTES) return false;
        for (int i = 0; i < PNG_SIGNATURE.length; i++) {
            if (png[i] != PNG_SIGNATURE[i]) return false;
        }
        // first chunk has to be IHDR: 4 (length) 4 ("IHDR") 4 (w) 4 (h)
        if (png[12] != 'I' || png[13] != 'H' || png[14] != 'D' || png[15] != 'R') return false;
        int width = readInt(png, 16);
        int height = readInt(png, 20);
        return width == 64 && height == 64;
    }

    /**
     * Reads a big-endian unsigned 32-bit value, the byte order PNG uses. For example, 00 00 00 40
     * gives 64.
     */
    private static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16
                | (data[offset + 2] & 0xFF) << 8 | (data[offset + 3] & 0xFF);
    }

    /** Hex SHA-1 of the PNG. */
    public static String hash(byte[] png) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(png));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-1, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    private static Path dir() {
        return PetRegistry.get().directory().resolve("skins");
    }

    public static boolean isHash(String hash) {
        return hash.matches("[0-9a-f]{40}");
    }

    /** Stores the PNG under its hash and returns the hash. */
    public static String store(byte[] png) throws IOException {
        String hash = hash(png);
        Path file = dir().resolve(hash + ".png");
        // Files are named by their content hash, so an existing file already has identical bytes
        // and is kept.
        if (!Files.exists(file)) {
            Files.createDirectories(file.getParent());
            Files.write(file, png);
        }
        return hash;
    }

    /** The PNG for a hash, or null if the hash is malformed, unknown or unreadable. */
    public static byte @Nullable[] load(String hash) {
        // Only 40 lowercase hex characters get through, so a requested hash can never contain path
        // separators or "..".
        if (!isHash(hash)) return null; // never build a path out of anything else
        Path file = dir().resolve(hash + ".png");
        try {
            return Files.exists(file) ? Files.readAllBytes(file) : null;
        } catch (IOException e) {
            BetterCompanions.LOG.warn("Could not read skin {}", hash, e);
            return null;
        }
    }
}
