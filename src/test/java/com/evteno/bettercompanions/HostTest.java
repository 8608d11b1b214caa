package com.evteno.bettercompanions;

import com.evteno.bettercompanions.entity.CompanionEntity;
import com.evteno.bettercompanions.entity.CompanionSpecies;
import com.evteno.bettercompanions.pet.PetManager;
import com.evteno.bettercompanions.pet.PetRegistry;
import com.evteno.bettercompanions.pet.PetRecord;

import host.Launcher;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** The launcher's host around each test: a server on a fresh world folder and one joined player, Steve. */
abstract class HostTest {
    /**
     * A new temporary folder for each test gives every test a fresh world.
     */
    @TempDir
    Path world;
    Launcher host;
    ServerPlayer player;
    ServerLevel level;

    @BeforeEach
    void startHost() {
        host = Launcher.start(world);
        player = host.join("Steve");
        level = player.level();
    }

    @AfterEach
    void stopHost() {
        host.stop();
    }

    /** Puts a stack of the item in the player's main hand. */
    ItemStack hold(Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        // Replaces whatever was in the selected slot. The returned stack is the one in the slot,
        // so tests can watch its count.
        player.getInventory().setItem(player.getInventory().selected, stack);
        return stack;
    }

    /** A companion of the species tamed to the player, placed as the game places it, at x blocks east. */
    CompanionEntity companion(CompanionSpecies species, int x) {
        // Goes through the same call the placing item uses.
        return PetManager.spawnCompanion(player, species, level, new BlockPos(x, 64, 0), 0);
    }

    PetRecord record(CompanionEntity pet) {
        // Null if the pet has no record.
        return PetRegistry.get().get(pet.getUUID());
    }

    /** The text of the last message the player got. */
    String lastMessage() {
        // Throws if the player has had no messages.
        return player.messages().get(player.messages().size() - 1).getString();
    }

    boolean hasAdvancement(String name) {
        return player.getAdvancements().isDone(host.server.getAdvancements().get(BetterCompanions.id(name)));
    }

    /** A PNG image of the size given. */
    static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank, fully transparent image of the given size.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", out);
        return out.toByteArray();
    }

    /** The button of the client's screen that shows this text. */
    Button button(String text) {
        for (AbstractWidget widget : host.client.screen.children()) {
            if (widget instanceof Button b && b.getMessage().getString().equals(text)) return b;
        }
        throw new AssertionError("No button " + text + " on " + host.client.screen);
    }

    /** The texts the client's screen draws. */
    String drawn() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        Screen screen = host.client.screen;
        // Draws with the mouse at 0, 0 and a partial tick of 1.
        screen.extractRenderState(graphics, 0, 0, 1.0f);
        return String.join("\n", graphics.texts());
    }
}
