package com.evteno.bettercompanions.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;

/** Thin shims over client APIs whose signatures differ between Minecraft versions. */
public final class ClientCompat {

    /** Resolved once - the one place the two screen-opening paths are tried. */
    private static final MethodHandle SET_SCREEN = resolveSetScreen();

    private ClientCompat() {}

    /**
     * Uses {@code Minecraft#setScreen} when it exists; otherwise falls back to
     * {@code Gui#setScreen} on the {@code gui} field.
     */
    private static MethodHandle resolveSetScreen() {
        // publicLookup is enough because both paths only use public members.
        MethodHandles.Lookup lookup = MethodHandles.publicLookup();
        MethodType screenSetter = MethodType.methodType(void.class, Screen.class);
        try {
            // The first choice is the direct Minecraft#setScreen.
            return lookup.findVirtual(Minecraft.class, "setScreen", screenSetter);
        } catch (NoSuchMethodException | IllegalAccessException ignored) {
            try {
                MethodHandle gui = lookup.findGetter(Minecraft.class, "gui", Gui.class);
                MethodHandle set = lookup.findVirtual(Gui.class, "setScreen", screenSetter);
                // This binds the gui getter to argument 0, so the handle still takes (Minecraft,
                // Screen) like the direct path.
                return MethodHandles.filterArguments(set, 0, gui);
            } catch (NoSuchMethodException | NoSuchFieldException | IllegalAccessException e) {
                // It fails at class load when neither path exists, rather than on the first screen
                // open.
                throw new IllegalStateException("BetterCompanions: no way to open screens "
                        + "on this Minecraft version", e);
            }
        }
    }

    /** A key constant by name ("KEY_B"), for keybind defaults without renamed imports. */
    public static int key(String name) {
        try {
            // Reads the public static int field with that exact name; a name with no such field
            // throws.
            return InputConstants.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No key constant " + name, e);
        }
    }

    /** Opens {@code screen} on whatever Minecraft version this is running against. */
    public static void setScreen(Screen screen) {
        try {
            // invoke converts the types to match, so the same call works for both resolved shapes.
            SET_SCREEN.invoke(Minecraft.getInstance(), screen);
        } catch (Throwable t) {
            throw new IllegalStateException("Could not open screen " + screen, t);
        }
    }
}
