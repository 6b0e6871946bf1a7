/*
 * Posts client tick events to check three things: the title screen opens a world only while the
 * everflowingsands.devworld property is set and no overlay shows, that world is creative, and
 * later ticks create no second world.
 */
package me.nordevan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

class DevAutoWorldTest {
    static final ModContainer MOD = LoadedMod.MOD;

    @Test
    void titleScreenOpensOneCreativeWorldOnlyWithThePropertyAndNoOverlay() {
        Minecraft mc = Minecraft.getInstance();
        // created keeps every world the open flows were asked to make, so its size counts
        // creations across all the ticks in this test.
        List<LevelSettings> created = mc.createWorldOpenFlows().created;
        mc.screen = new TitleScreen();
        tick();
        assertEquals(0, created.size());
        System.setProperty("everflowingsands.devworld", "true");
        try {
            mc.setOverlay(new Overlay());
            tick();
            assertEquals(0, created.size());
            mc.setOverlay(null);
            tick();
            assertEquals(1, created.size());
            assertEquals(GameType.CREATIVE, created.get(0).gameType());
            // A further tick under the same conditions leaves the count at one.
            tick();
            assertEquals(1, created.size());
        } finally {
            System.clearProperty("everflowingsands.devworld");
        }
    }

    private static void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
