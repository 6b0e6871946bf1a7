// Stand-in for Minecraft's client: its player, options, font, screen and overlay.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public final Options options = new Options();
    public final Font font = new Font();
    public Screen screen;
    private Overlay overlay;
    private final WorldOpenFlows worldOpenFlows = new WorldOpenFlows();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Overlay getOverlay() {
        return overlay;
    }

    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    /**
     * Returns the one shared instance on every call, unlike Minecraft, which builds a new
     * WorldOpenFlows each time.
     */
    public WorldOpenFlows createWorldOpenFlows() {
        return worldOpenFlows;
    }
}
