/*
 * Writes a common config file with seedSalt 99 and a dune maxHeight of 500 into a temporary game
 * folder, then loads it into a fresh container. It checks that the island layout moves and that
 * open-dune tops stay within range. Afterwards it empties and reloads the file so that later tests
 * see the default maxHeight of 56 again.
 */
package me.nordevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import example.GameExample;

import me.nordevan.config.DunesConfig;
import me.nordevan.worldgen.DuneGeneratorFactory;
import me.nordevan.worldgen.DuneBiomeSource;
import me.nordevan.worldgen.IslandField;

import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    static final long SEED = 12345L;

    @Test
    void configFileChangesDuneHeightWithinItsRangeAndMovesIslandsWithTheSalt(@TempDir Path dir) throws IOException {
        Path file = dir.resolve("config/everflowingsands-common.toml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "seedSalt = 99\n\n[dunes]\nmaxHeight = 500\n");
        // Taken before load, so it reflects the salt already in effect; fieldFor is asked again
        // after load to pick up salt 99.
        IslandField before = DuneGeneratorFactory.fieldFor(SEED);
        try {
            load(dir);
            IslandField after = DuneGeneratorFactory.fieldFor(SEED);
            assertNotEquals(before.debugIslandsInRegion(-15000, -15000, 15000, 15000),
                    after.debugIslandsInRegion(-15000, -15000, 15000, 15000));
            NoiseBasedChunkGenerator world = GameExample.overworld(SEED);
            int highest = Integer.MIN_VALUE;
            for (int x = -12000; x <= 12000; x += 600) {
                for (int z = -12000; z <= 12000; z += 600) {
                    // Only columns with island factor 0, which are open dune sea, are measured.
                    if (after.factor(x, z) > 0.0) continue;
                    GameExample.Column column = GameExample.column(world, x, z);
                    assertTrue(column.biomeAtTop().is(DuneBiomeSource.DUNE_SEA));
                    highest = Math.max(highest, column.top());
                }
            }
            // Tops must reach at least 63 + 56 but stay under 63 + 120, so the 500 from the file
            // is not used as given.
            assertTrue(highest >= 63 + 56 && highest < 63 + 120, "highest dune top " + highest);
        } finally {
            // Empty content plus a reload brings back the defaults; because this sits in finally,
            // it runs even when an assertion above fails.
            Files.writeString(file, "");
            load(dir);
        }
        assertEquals(56, DunesConfig.MAX_DUNE_HEIGHT.get());
    }

    private static void load(Path gameDir) {
        new ModContainer("everflowingsands", new IEventBus(), gameDir).registerConfig(ModConfig.Type.COMMON, DunesConfig.SPEC);
    }
}
