// Stand-in for Minecraft's WorldOpenFlows: creating a world prints its settings and builds its
// dimensions; the worlds created are kept in order.
package net.minecraft.client.gui.screens.worldselection;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.WorldOptions;

public class WorldOpenFlows {
    public final List<LevelSettings> created = new ArrayList<>();

    /**
     * Only records the settings and prints them; unlike the game, it neither creates nor opens a
     * world, and ignores lastScreen.
     */
    public void createFreshLevel(String levelName, LevelSettings settings, WorldOptions options,
                                 Function<RegistryAccess, WorldDimensions> dimensions, Screen lastScreen) {
        WorldDimensions built = dimensions.apply(new RegistryAccess());
        created.add(settings);
        System.out.println("Created world " + levelName + ": " + settings.gameType() + ", hardcore "
                + settings.hardcore() + ", " + settings.difficulty() + ", cheats " + settings.allowCommands()
                + ", seed " + options.seed() + ", dimensions " + built.dimensions().keySet());
    }
}
