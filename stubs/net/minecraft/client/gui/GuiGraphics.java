// Stand-in for Minecraft's GuiGraphics: a GUI of a given scaled size that keeps what was drawn on it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record Text(String text, int x, int y, int colour) {}

    public final List<Text> drawn = new ArrayList<>();
    private final int width;
    private final int height;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    /**
     * Only records the text, where the game renders it.
     */
    public int drawString(Font font, Component text, int x, int y, int colour) {
        drawn.add(new Text(text.getString(), x, y, colour));
        return x + font.width(text);
    }
}
