package com.evteno.bettercompanions.client;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.jspecify.annotations.Nullable;

/**
 * Native "pick a PNG" dialog: LWJGL TinyFD when it is available, otherwise
 * PowerShell on Windows, osascript on macOS, and zenity or kdialog elsewhere.
 */
public final class FileChooser {
    private FileChooser() {
    }

    /** Shows the chooser and returns the picked PNG's path, or null when no
     * dialog could be shown or the player cancelled it. */
    public static @Nullable String choosePng(String title) {
        // TinyFD is tried first; only when it cannot be used do the platform tools take over, and
        // a dialog that was shown and cancelled ("") ends the pick.
        String viaTinyFd = tinyFd(title);
        if (viaTinyFd != null) {
            return orNull(viaTinyFd);
        }
        String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        if (os.contains("win")) {
            // Windows Forms dialog via PowerShell; -STA is required for the dialog,
            // -NoProfile keeps startup fast.
            // The path is written as UTF-8 (no BOM), the encoding it is read back in.
            return orNull(run(List.of("powershell", "-NoProfile", "-STA", "-Command",
                    "[Console]::OutputEncoding=New-Object System.Text.UTF8Encoding $false;"
                            + "Add-Type -AssemblyName System.Windows.Forms;"
                            + "$d=New-Object System.Windows.Forms.OpenFileDialog;"
                            + "$d.Title='" + title.replace("'", "") + "';"
                            + "$d.Filter='PNG images|*.png';"
                            + "if($d.ShowDialog() -eq 'OK'){$d.FileName}")));
        }
        if (os.contains("mac")) {
            return orNull(run(List.of("osascript", "-e",
                    "POSIX path of (choose file of type {\"png\", \"public.png\"} with prompt \""
                            + title.replace("\"", "") + "\")")));
        }
        // Elsewhere: zenity first, then kdialog.
        String zenity = run(List.of("zenity", "--file-selection", "--title=" + title,
                "--file-filter=PNG images | *.png"));
        // Only a zenity that could not be started gives null, so kdialog is tried next; a cancelled
        // zenity ("") ends the pick.
        if (zenity != null) return orNull(zenity);
        return orNull(run(List.of("kdialog", "--title", title, "--getopenfilename",
                System.getProperty("user.home"), "*.png")));
    }

    /** The picked path, or null for a dialog that gave none (""). */
    private static @Nullable String orNull(@Nullable String path) {
        return path == null || path.isEmpty() ? null : path;
    }

    private static @Nullable String tinyFd(String title) {
        try {
            // Reflection lets this class load even when the TinyFD classes are missing; a
            // LinkageError from a missing native library ends in null as well.
            Class<?> tinyfd = Class.forName("org.lwjgl.util.tinyfd.TinyFileDialogs");
            Class<?> pointerBuffer = Class.forName("org.lwjgl.PointerBuffer");
            Method open = tinyfd.getMethod("tinyfd_openFileDialog",
                    CharSequence.class, CharSequence.class, pointerBuffer,
                    CharSequence.class, boolean.class);
            // The null filter arguments mean no pattern filter is applied, and false allows
            // picking only one file. A cancelled dialog gives null, returned as "" to tell it
            // apart from TinyFD being unavailable.
            Object result = open.invoke(null, title, null, null, null, false);
            return result instanceof String path && !path.isBlank() ? path : "";
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    /** Runs a chooser binary and returns its trimmed stdout path; "" when it ran but was
     * cancelled or failed to produce an existing file, null when it is absent, not startable or
     * interrupted. */
    private static @Nullable String run(List<String> command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(false).start();
            // The wait is long because a person is picking the file; after ten minutes the process
            // is killed and no file is returned.
            if (!process.waitFor(10, TimeUnit.MINUTES)) {
                process.destroyForcibly();
                return "";
            }
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).strip();
            // The output must name an existing regular file, so a cancel message or stray text is
            // never returned as a path.
            return process.exitValue() == 0 && !out.isEmpty() && Files.isRegularFile(Path.of(out)) ? out : "";
        } catch (IOException e) {
            return null; // chooser binary missing or not startable
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets callers still see the interruption.
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
