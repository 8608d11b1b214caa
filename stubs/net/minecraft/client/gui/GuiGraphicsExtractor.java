// Stand-in of Minecraft 26.1's GuiGraphicsExtractor: keeps the texts drawn and the entities submitted, for a caller to read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphicsExtractor {
    private final List<String> texts = new ArrayList<>();
    private final SubmitNodeCollector entities = new SubmitNodeCollector();

    /** The texts drawn so far, in order. */
    public List<String> texts() { return texts; }

    /** Where entities drawn into the GUI are submitted. */
    public SubmitNodeCollector entities() { return entities; }

    /**
     * Fill and scissor do nothing here; the game's versions draw and clip.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void enableScissor(int x1, int y1, int x2, int y2) {}

    public void disableScissor() {}

    public void text(Font font, String text, int x, int y, int color) { texts.add(text); }

    public void text(Font font, Component text, int x, int y, int color) { texts.add(text.getString()); }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color) { texts.add(text.text()); }

    public void centeredText(Font font, Component text, int x, int y, int color) { texts.add(text.getString()); }
}
