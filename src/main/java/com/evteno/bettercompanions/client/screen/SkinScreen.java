/*
 * Lets a player give one companion a new skin from a player name, an image URL or a PNG file,
 * where the text box supplies the name, URL or path and the file button falls back to a native
 * chooser. Each source yields a future of SkinLoader.Skin that run hands back to the client thread
 * through Minecraft.execute, which either shows the error or uploads the PNG as a SkinUpload
 * payload. The busy flag and status line are shared state: setStatus rebuilds the widgets, so init
 * runs again and disables the source buttons while a load is pending. The arm toggle and the reset
 * button send PetAction packets at once.
 */
package com.evteno.bettercompanions.client.screen;

import com.evteno.bettercompanions.client.ClientCompat;
import com.evteno.bettercompanions.client.FileChooser;
import com.evteno.bettercompanions.client.SkinLoader;
import com.evteno.bettercompanions.network.Payloads;

import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Skin import screen for a companion. Pick any one source at a time: a
 * Minecraft player name, a direct image URL, or a PNG file from disk. The file
 * chooser opens on a background thread, off the render thread.
 */
public class SkinScreen extends Screen {
    /**
     * Screen shown again when this one closes.
     */
    private final Screen parent;
    private final Payloads.PetInfo pet;

    /**
     * Starts from the pet's stored value, is flipped by the arm toggle, and is overwritten by the
     * arm model of each skin that loads.
     */
    private boolean slim;
    private EditBox input;
    private Component status = Component.empty();
    /**
     * True from the start of a chooser or load until its completion runs on the client thread.
     */
    private boolean busy;

    public SkinScreen(Screen parent, Payloads.PetInfo pet) {
        super(Component.translatable("screen.bettercompanions.skin_title"));
        this.parent = parent;
        this.pet = pet;
        this.slim = pet.slim();
    }

    @Override
    protected void init() {
        // The panel is at most 300 wide and keeps a 10 px margin on each side, so a screen width
        // of 250 gives w 230 and x 10.
        int w = Math.min(300, this.width - 20);
        int x = (this.width - w) / 2;
        int y = this.height / 2 - 60;

        // init runs again on every rebuild, so the typed text is carried over; on the first call
        // input is still null and the box starts empty.
        final String previous = input == null ? "" : input.getValue();
        input = new EditBox(this.font, x, y + 20, w, 18,
                Component.translatable("screen.bettercompanions.skin_input"));
        input.setMaxLength(512);
        input.setHint(Component.translatable("screen.bettercompanions.skin_hint").withStyle(ChatFormatting.DARK_GRAY));
        input.setValue(previous);
        this.addRenderableWidget(input);

        // Leaves two 2 px gaps between the three buttons, so w 300 gives 98 px buttons at x, x+100
        // and x+200.
        int third = (w - 4) / 3;
        Button byName = Button.builder(Component.translatable("button.bettercompanions.skin_name"),
                b -> useName()).bounds(x, y + 44, third, 20).build();
        Button byUrl = Button.builder(Component.translatable("button.bettercompanions.skin_url"),
                b -> useUrl()).bounds(x + third + 2, y + 44, third, 20).build();
        Button byFile = Button.builder(Component.translatable("button.bettercompanions.skin_file"),
                b -> useFile()).bounds(x + (third + 2) * 2, y + 44, third, 20).build();
        // Only the three source buttons are disabled while busy; the arm, reset and Done buttons
        // stay usable.
        byName.active = byUrl.active = byFile.active = !busy;
        this.addRenderableWidget(byName);
        this.addRenderableWidget(byUrl);
        this.addRenderableWidget(byFile);

        // Toggles the arm model the companion renders with.
        int half = (w - 2) / 2;
        this.addRenderableWidget(Button.builder(Component.translatable(
                slim ? "button.bettercompanions.arms_slim" : "button.bettercompanions.arms_wide"),
                b -> {
                    // The new arm choice is sent at once as SKIN_SLIM with "true" or "false", and
                    // the rebuild refreshes the button label.
                    slim = !slim;
                    send(Payloads.PetAction.SKIN_SLIM, String.valueOf(slim));
                    rebuildWidgets();
                }).bounds(x, y + 68, half, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("button.bettercompanions.skin_reset"),
                b -> {
                    send(Payloads.PetAction.SKIN_RESET, "");
                    setStatus(Component.translatable("screen.bettercompanions.skin_reset_done")
                            .withStyle(ChatFormatting.GREEN));
                }).bounds(x + half + 2, y + 68, half, 20).build());

        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"),
                b -> onClose()).bounds(this.width / 2 - 50, y + 104, 100, 20).build());
    }

    @Override
    public void onClose() {
        // Goes back to the parent screen rather than closing the GUI entirely.
        ClientCompat.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    private void send(int action, String arg) {
        // If the server has not registered the payload, the action is dropped without any message.
        if (ClientPlayNetworking.canSend(Payloads.PetAction.TYPE)) {
            ClientPlayNetworking.send(new Payloads.PetAction(pet.id(), action, arg));
        }
    }

    private void useName() {
        String name = input.getValue().strip();
        if (name.isEmpty()) {
            setStatus(Component.translatable("screen.bettercompanions.skin_need_name").withStyle(ChatFormatting.RED));
            return;
        }
        // No arm flag is passed here, so the arm model comes from the loaded skin, which run
        // copies into slim.
        run(SkinLoader.fromPlayerName(name));
    }

    private void useUrl() {
        String url = input.getValue().strip();
        if (url.isEmpty()) {
            setStatus(Component.translatable("screen.bettercompanions.skin_need_url").withStyle(ChatFormatting.RED));
            return;
        }
        run(SkinLoader.fromUrl(url, slim));
    }

    private void useFile() {
        String typed = input.getValue().strip();
        // An existing regular file typed into the box is loaded directly, without opening the
        // dialog.
        if (!typed.isEmpty() && isRegularFile(typed)) {
            run(SkinLoader.fromFile(Path.of(typed), slim));
            return;
        }
        // Blocking native dialog off the render thread; back to it to write the
        // result into the box and start the load.
        busy = true;
        setStatus(Component.translatable("screen.bettercompanions.skin_choose"));
        // supplyAsync without an executor runs the dialog on the common fork-join pool.
        CompletableFuture.supplyAsync(SkinScreen::chooseFile)
                .whenComplete((path, error) -> Minecraft.getInstance().execute(() -> {
                    busy = false;
                    if (error != null) {
                        // A chooser that failed is reported as a failed load is, with its cause.
                        run(CompletableFuture.failedFuture(error));
                    } else if (path == null) {
                        setStatus(Component.translatable("screen.bettercompanions.skin_no_file").withStyle(ChatFormatting.GRAY));
                    } else {
                        // The chosen path stays in the box, so a later click on the file button
                        // reloads it without the dialog.
                        input.setValue(path);
                        run(SkinLoader.fromFile(Path.of(path), slim));
                    }
                }));
    }

    // Typed text that is not a valid path (e.g. a URL) counts as no file.
    private static boolean isRegularFile(String typed) {
        try {
            return Files.isRegularFile(Path.of(typed));
        } catch (InvalidPathException e) {
            return false;
        }
    }

    private static String chooseFile() {
        return FileChooser.choosePng("Choose a skin (64x64 PNG)");
    }

    private void run(CompletableFuture<SkinLoader.Skin> future) {
        // Set before the callback is registered; even a future that is already complete reports
        // back only through execute, so the status is shown after "loading".
        busy = true;
        setStatus(Component.translatable("screen.bettercompanions.skin_loading"));
        future.whenComplete((skin, error) -> Minecraft.getInstance().execute(() -> {
            busy = false;
            if (error != null) {
                // Exceptions from async stages arrive wrapped; a CompletionException around an
                // IOException with message "404" is shown as "404".
                Throwable cause = error instanceof CompletionException && error.getCause() != null
                        ? error.getCause() : error;
                // An exception without a message is shown by its toString, which gives at least
                // the class name.
                String msg = cause.getMessage() == null ? cause.toString() : cause.getMessage();
                setStatus(Component.literal(msg).withStyle(ChatFormatting.RED));
                return;
            }
            // Kept even when the upload cannot be sent, so the arm button label matches the loaded
            // skin.
            this.slim = skin.slim();
            // When the server cannot take the upload, nothing is sent and the status is not
            // changed.
            if (ClientPlayNetworking.canSend(Payloads.SkinUpload.TYPE)) {
                ClientPlayNetworking.send(new Payloads.SkinUpload(pet.id(), skin.slim(), skin.png()));
                setStatus(Component.translatable("screen.bettercompanions.skin_sent")
                        .withStyle(ChatFormatting.GREEN));
            }
        }));
    }

    private void setStatus(Component status) {
        this.status = status;
        // Rebuild so the buttons pick up the current busy flag.
        if (minecraft != null && minecraft.level != null) rebuildWidgets();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        int w = Math.min(300, this.width - 20);
        int x = (this.width - w) / 2;
        int y = this.height / 2 - 60;
        // The panel reaches 8 px past the content and down to y+132, below the Done button, which
        // ends at y+124.
        g.fill(x - 8, y - 8, x + w + 8, y + 132, 0xE8101419);

        g.centeredText(this.font, Component.translatable("screen.bettercompanions.skin_heading",
                CompanionScreen.displayName(pet)), this.width / 2, y, 0xFFFFCC4D);
        // The status sits at y+92, between the arm row ending at y+88 and the Done button at
        // y+104.
        g.centeredText(this.font, status, this.width / 2, y + 92, 0xFFFFFFFF);

        // Called after the fill so the widgets are drawn on top of the panel.
        super.extractRenderState(g, mouseX, mouseY, partialTick);
    }
}
