package me.nordevan.dev;

import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

// Dev convenience, active only when the system property `everflowingsands.devworld` is "true".
// On the first tick at the title screen, creates and opens a fresh Creative world so you land
// straight in-game. Until the title screen shows with no overlay, it checks again every tick.
@EventBusSubscriber(modid = "everflowingsands", value = Dist.CLIENT)
public final class DevAutoWorld {

    /**
     * Set before the world is created so a second tick never starts another world, even if
     * creation fails.
     */
    private static boolean launched;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (launched) return;
        if (!"true".equals(System.getProperty("everflowingsands.devworld"))) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.getOverlay() != null) return; // an overlay is showing, wait a tick
        // Only launches from the title screen, so returning to it later still does nothing once
        // launched.
        if (!(mc.screen instanceof TitleScreen)) return;

        launched = true;
        enterFreshCreativeWorld(mc);
    }

    private static void enterFreshCreativeWorld(Minecraft mc) {
        // Name from epoch seconds, so two launches within the same second share a name.
        String worldId = "DevWorld-" + (System.currentTimeMillis() / 1000);
        // Creative, hardcore off, normal difficulty, cheats on, default rules and data packs.
        LevelSettings settings = new LevelSettings(
                worldId, GameType.CREATIVE, false, Difficulty.NORMAL, true, new GameRules(), WorldDataConfiguration.DEFAULT);
        Function<RegistryAccess, WorldDimensions> dimensions = WorldPresets::createNormalWorldDimensions;

        // The current title screen is passed as the screen to return to.
        mc.createWorldOpenFlows().createFreshLevel(
                worldId, settings, WorldOptions.defaultWithRandomSeed(), dimensions, mc.screen);
    }
}
