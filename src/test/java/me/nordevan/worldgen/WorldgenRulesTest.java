/*
 * Unit checks of the worldgen pieces, using literal arguments. They cover the island factor and
 * nearest-island search, DuneNoise's repeatability and range, the density blend, the top-solid
 * surface scan and its cache, and the carving cutoff.
 */
package me.nordevan.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WorldgenRulesTest {
    /**
     * Built directly with IslandField.of from seed 7 and fixed numbers, not through fieldFor.
     */
    static final IslandField FIELD = IslandField.of(7L, 0L, 1000, 500, 700, 0.85, 160, 350, 15.0);

    @Test
    void islandFactorIsOneOnTheSpawnIslandZeroBetweenIslandsAndBlendsInTheBand() {
        IslandField.Island spawn = FIELD.nearest(0, 0, i -> true);
        assertEquals(0.0, spawn.centerX());
        assertEquals(1.0, FIELD.factor(0, 0));
        assertEquals(0.0, FIELD.factor(3500, 3500));
        // The X of this point lies 80 blocks inside the spawn island's X semi-axis; its factor
        // must be strictly between 0 and 1.
        double band = FIELD.factor((int) spawn.semiAxisX() - 80, 0);
        assertTrue(band > 0.0 && band < 1.0, "band factor " + band);
    }

    @Test
    void nearestSkipsIslandsThePredicateRejects() {
        IslandField.Island spawn = FIELD.nearest(100, 100, i -> true);
        IslandField.Island other = FIELD.nearest(100, 100, i -> i != spawn);
        assertNotEquals(spawn, other);
        assertTrue(Math.hypot(other.centerX(), other.centerZ()) > spawn.semiAxisX());
        // A predicate that rejects every island leaves nothing to return, so nearest gives null.
        assertNull(FIELD.nearest(100, 100, i -> false));
    }

    @Test
    void duneNoiseRepeatsForASeedAndStaysWithinZeroToMaxHeight() {
        // Equal seeds and arguments must give equal heights everywhere. Seed 43 must differ
        // somewhere. The asserted ceiling of 56.0 matches the second constructor argument.
        DuneNoise a = new DuneNoise(42L, 56, 270, 0.2, 298, 0.32, 30, 0.35);
        DuneNoise b = new DuneNoise(42L, 56, 270, 0.2, 298, 0.32, 30, 0.35);
        DuneNoise other = new DuneNoise(43L, 56, 270, 0.2, 298, 0.32, 30, 0.35);
        boolean differs = false;
        for (int x = -3000; x <= 3000; x += 97) {
            for (int z = -3000; z <= 3000; z += 89) {
                double h = a.height(x, z);
                assertEquals(h, b.height(x, z));
                assertTrue(h >= 0.0 && h <= 56.0, "height " + h);
                differs |= h != other.height(x, z);
            }
        }
        assertTrue(differs);
    }

    @Test
    void blenderForcesDunesButKeepsTheDelegateOnIslandsAndDeepBelowTheFillFloor() {
        DuneBlender blender = new DuneBlender(63, 33, 4);
        // Factor 1.0 keeps the delegate value unchanged.
        assertEquals(0.37, blender.blend(0.37, 1.0, 90, 70, 80));
        assertEquals(0.37, blender.blend(0.37, 0.0, 90, 90, 25));
        assertEquals(1.0, blender.blend(0.37, 0.0, 90, 90, 80));
        // A negative delegate value of -0.2 gives 0.5 at Y 88, not the delegate.
        assertEquals(0.5, blender.blend(-0.2, 0.0, 90, 90, 88));
        // 0.685 is (0.37 + 1.0) / 2, half-way between the delegate and the 1.0 forced at Y 80. It
        // is reached both at Y 28 with factor 0 and at Y 80 with factor 0.875.
        assertEquals(0.685, blender.blend(0.37, 0.0, 90, 90, 28), 1e-9);
        assertEquals(0.685, blender.blend(0.37, 0.875, 90, 90, 80), 1e-9);
    }

    @Test
    void surfaceScanFindsTheTopSolidBlockOrGivesLoY() {
        // Solid means a probe value above zero. 70 - y is positive up to Y 69 and zero at 70, so
        // the answer is 69. An all-solid column gives hiY 100, and values that are all negative or
        // NaN give loY -10.
        assertEquals(69, SurfaceScan.topSolid((x, y, z) -> 70 - y, 0, 0, -10, 100));
        assertEquals(100, SurfaceScan.topSolid((x, y, z) -> 1, 0, 0, -10, 100));
        assertEquals(-10, SurfaceScan.topSolid((x, y, z) -> -1, 0, 0, -10, 100));
        assertEquals(-10, SurfaceScan.topSolid((x, y, z) -> Double.NaN, 0, 0, -10, 100));
    }

    @Test
    void surfaceScanCacheKeepsEachProbesOwnColumn() {
        SurfaceScan.Probe low = (x, y, z) -> 40 - y, high = (x, y, z) -> 70 - y;
        assertEquals(39, SurfaceScan.cachedTopSolid(low, low, 5, 7, -10, 100));
        assertEquals(69, SurfaceScan.cachedTopSolid(high, high, 5, 7, -10, 100));
        // Asking for the low probe after the high one at the same column 5, 7 still gives 39, so
        // the cache does not hand one probe's result to another.
        assertEquals(39, SurfaceScan.cachedTopSolid(low, low, 5, 7, -10, 100));
    }

    @Test
    void carvingIsBlockedInTheTop25BlocksOfDuneColumnsOnly() {
        // With top 100, Y 100 down to 76 are blocked and 75 is not, 25 blocks in all. Columns that
        // are not dunes are never blocked.
        assertTrue(DuneChunkGenerator.blocksCarving(true, 100, 100));
        assertTrue(DuneChunkGenerator.blocksCarving(true, 100, 76));
        assertFalse(DuneChunkGenerator.blocksCarving(true, 100, 75));
        assertFalse(DuneChunkGenerator.blocksCarving(false, 100, 100));
    }
}
