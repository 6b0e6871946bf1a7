package me.nordevan.worldgen;

import java.util.Arrays;

// Column scanner that finds the topmost solid block, with a fixed-size, thread-local,
// direct-mapped cache keyed by (x, z) and the source that the probe reads.
public final class SurfaceScan {
    private SurfaceScan() {
    }

    @FunctionalInterface
    public interface Probe {
        double density(int x, int y, int z);
    }

    private static final int CACHE_BITS = 14;
    private static final int CACHE_SIZE = 1 << CACHE_BITS;
    private static final int CACHE_MASK = CACHE_SIZE - 1;
    // Long.MIN_VALUE marks an empty slot.
    private static final ThreadLocal<long[]> KEYS =
            ThreadLocal.withInitial(() -> {
                long[] k = new long[CACHE_SIZE];
                Arrays.fill(k, Long.MIN_VALUE);
                return k;
            });
    private static final ThreadLocal<int[]> VALS =
            ThreadLocal.withInitial(() -> new int[CACHE_SIZE]);
    private static final ThreadLocal<Object[]> SOURCES =
            ThreadLocal.withInitial(() -> new Object[CACHE_SIZE]);

    // Scans down from hiY in steps of 4, then refines upward within the step that hit solid.
    // Returns loY if nothing solid is found.
    public static int topSolid(Probe probe, int x, int z, int loY, int hiY) {
        for (int y = hiY; y >= loY; y -= 4) {
            // Written as a negated test so that a NaN density counts as not solid.
            if (!(probe.density(x, y, z) > 0.0)) {
                continue;
            }
            // Refines only up to hiY, and only over the three blocks above y that the coarse step
            // skipped.
            int top = Math.min(hiY, y + 3);
            // Scans upward from the top so the highest solid block in the step is returned.
            for (int yy = top; yy > y; yy--) {
                if (probe.density(x, yy, z) > 0.0) {
                    return yy;
                }
            }
            return y;
        }
        // Solid blocks lying only below the last 4-step sample above loY are missed, and loY is
        // returned.
        return loY;
    }

    // On a slot collision the old entry is overwritten and the column rescanned.
    public static int cachedTopSolid(Object source, Probe probe, int x, int z, int loY, int hiY) {
        // Each thread has its own arrays, so no locking is needed. A slot hits only for the same
        // source instance; loY and hiY are not in the key, so a column cached with one range is
        // returned for any other range.
        long key = ((long) x << 32) ^ (z & 0xFFFFFFFFL);
        int idx = (int) (mix(key) & CACHE_MASK);
        long[] keys = KEYS.get();
        int[] vals = VALS.get();
        Object[] sources = SOURCES.get();
        if (keys[idx] == key && sources[idx] == source) {
            return vals[idx];
        }
        int v = topSolid(probe, x, z, loY, hiY);
        keys[idx] = key;
        vals[idx] = v;
        sources[idx] = source;
        return v;
    }

    // 64-bit finalizer spreading the key over the cache slots.
    private static long mix(long h) {
        h ^= h >>> 33;
        h *= 0xFF51AFD7ED558CCDL;
        h ^= h >>> 33;
        h *= 0xC4CEB9FE1A85EC53L;
        h ^= h >>> 33;
        return h;
    }
}
