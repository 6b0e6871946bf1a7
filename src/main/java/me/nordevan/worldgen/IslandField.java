package me.nordevan.worldgen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

// Deterministic field of circular islands on a coarse world grid. Every grid cell hashes once to
// possibly host an island with a jittered center and a random radius; the islands are kept in a
// sparse grid that is regenerated with a larger radius when queries reach further out.
public final class IslandField {

    public record Island(double centerX, double centerZ,
                         double semiAxisX, double semiAxisZ,
                         double rotation) {
    }

    /**
     * Every factory argument is part of the key, so fields differing in any parameter never share
     * a cache entry.
     */
    private record Key(long seed, long salt, int step,
                       int minDiameter, int maxDiameter,
                       double minSeparationRatio, int transition,
                       int spawnRadius, double angleJitterDeg) {
    }

    private static final ConcurrentHashMap<Key, IslandField> CACHE = new ConcurrentHashMap<>();

    public static IslandField of(long seed, long salt, int step,
                                 int minDiameter, int maxDiameter,
                                 double minSeparationRatio, int transition,
                                 int spawnRadius, double angleJitterDeg) {
        // Instances are cached without bound, one per distinct parameter set.
        return CACHE.computeIfAbsent(new Key(seed, salt, step, minDiameter, maxDiameter,
                        minSeparationRatio, transition, spawnRadius, angleJitterDeg),
                k -> new IslandField(k.seed(), k.salt(), k.step(), k.minDiameter(), k.maxDiameter(),
                        k.minSeparationRatio(), k.transition(), k.spawnRadius(), k.angleJitterDeg()));
    }

    // Immutable generation result: each regeneration builds new collections, so a reader holding an
    // older snapshot never sees a partly built one.
    private static final class Snapshot {
        final double radius;
        final List<Island> nodes;
        final Map<Long, List<Island>> grid;

        Snapshot(double radius, List<Island> nodes, Map<Long, List<Island>> grid) {
            this.radius = radius;
            this.nodes = nodes;
            this.grid = grid;
        }
    }

    private final Object genLock = new Object();
    private final long seed;
    private final long salt;
    private final int transition;
    private final double reach;
    // Current snapshot; replaced by a larger one when a query needs more radius.
    private volatile Snapshot snap;

    private static final double WARP_AMP = 30.0;             // world-block warp amplitude
    private static final double WARP_SCALE = 0.005;          // warp noise frequency (~200-block waviness)
    private static final double INITIAL_RADIUS = 8000.0;     // first generation; grows on demand
    private static final long GOLD = 0x9E3779B97F4A7C15L;

    // Structural constants of the archipelago. Grid spacing/jitter fix the average island spacing;
    // radius bounds fix max extent (radius + transition). Jitter is the maximum offset of a center
    // from its grid point.
    private static final int GRID_SPACING = 7000;
    private static final double JITTER = 1500.0;
    private static final double RADIUS_MIN = 2000.0;
    private static final double RADIUS_MAX = 2500.0;
    // Probability that a non-root grid cell hosts an island.
    private static final double SPAWN_CHANCE = 0.8;

    /**
     * step, minDiameter, maxDiameter, minSeparationRatio, spawnRadius and angleJitterDeg are not
     * read here; layout uses only the fixed constants below.
     */
    public IslandField(long seed, long salt, int step, int minDiameter, int maxDiameter,
                       double minSeparationRatio, int transition,
                       int spawnRadius, double angleJitterDeg) {
        this.seed = seed;
        this.salt = salt;
        this.transition = transition;
        // Farthest distance from a center at which an island can still contribute; used both to
        // pad generation and to size grid searches.
        this.reach = RADIUS_MAX + transition;
        this.snap = generate(INITIAL_RADIUS);
    }

    public double minSeparation() {
        // Fixed value; it does not depend on the constructor arguments.
        return 4000.0;
    }

    public double factor(int x, int z) {
        // Domain-warped query; the result is the strongest island contribution at the warped point.
        double wx = x + WARP_AMP * warpNoise(x * WARP_SCALE, z * WARP_SCALE, 0);
        double wz = z + WARP_AMP * warpNoise(x * WARP_SCALE, z * WARP_SCALE, 1);
        Snapshot s = ensure(Math.hypot(wx, wz) + reach);
        double best = 0.0;
        // With the cell spacing larger than the reach, k is 1, so the 3x3 block of cells around
        // the point is searched.
        int k = (int) Math.ceil(reach / GRID_SPACING);
        int gx = (int) Math.floor(wx / GRID_SPACING);
        int gz = (int) Math.floor(wz / GRID_SPACING);
        for (int dx = -k; dx <= k; dx++) {
            for (int dz = -k; dz <= k; dz++) {
                List<Island> cell = s.grid.get(key(gx + dx, gz + dz));
                if (cell == null)
                    continue;
                for (Island isl : cell) {
                    best = Math.max(best, contribution(isl, wx, wz));
                    // 1.0 is the largest contribution, so no further island can raise the result.
                    if (best >= 1.0)
                        return 1.0;
                }
            }
        }
        return best;
    }

    /**
     * Double-checked: the lock-free read of the volatile snapshot serves most calls, and the
     * recheck under the lock stops two threads from regenerating the same radius.
     */
    private Snapshot ensure(double need) {
        Snapshot s = snap;
        if (need <= s.radius)
            return s;
        synchronized (genLock) {
            if (need > snap.radius)
                snap = generate(Math.max(need, snap.radius) * 1.5);
            return snap;
        }
    }

    private Snapshot generate(double servedRadius) {
        double genRadius = servedRadius + reach;
        List<Island> nodes = new ArrayList<>();
        Map<Long, List<Island>> grid = new HashMap<>();
        int g = (int) Math.ceil(genRadius / GRID_SPACING) + 1;
        for (int gi = -g; gi <= g; gi++) {
            for (int gj = -g; gj <= g; gj++) {
                double px = gi * GRID_SPACING, pz = gj * GRID_SPACING;
                // Cells whose center cannot come within reach of the served radius, even after
                // jitter, are skipped.
                if (Math.hypot(px, pz) - JITTER > genRadius)
                    continue;
                // The origin cell always hosts an island centered at (0,0).
                boolean root = gi == 0 && gj == 0;
                // The cell hash depends only on seed, salt and cell, so a larger regeneration
                // repeats every earlier island exactly.
                long h = mix(seed * GOLD + salt + gi * GOLD + gj * 0xC2B2AE3D27D4EB4FL);
                double roll = unit(h);
                // Each draw is followed by re-mixing so the spawn roll, angle, offset and radius
                // use independent bits.
                h = mix(h);
                if (!root && roll >= SPAWN_CHANCE)
                    continue;
                place(grid, nodes, islandAt(px, pz, root, h));
            }
        }
        return new Snapshot(servedRadius, nodes, grid);
    }

    // One island: jittered center (bounded by JITTER) + random radius.
    private Island islandAt(double px, double pz, boolean root, long h) {
        double angle = unit(h) * 2.0 * Math.PI;
        h = mix(h);
        // Sqrt gives uniform spatial density within the cap (vs center-biased radial rolls).
        double r = root ? 0.0 : JITTER * Math.sqrt(unit(h));
        h = mix(h);
        double cx = px + Math.cos(angle) * r;
        double cz = pz + Math.sin(angle) * r;
        double radius = RADIUS_MIN + (RADIUS_MAX - RADIUS_MIN) * unit(h);
        return new Island(cx, cz, radius, radius, 0.0);
    }

    private void place(Map<Long, List<Island>> grid, List<Island> nodes, Island isl) {
        nodes.add(isl);
        // Islands are filed under the cell holding their jittered center, not their grid point;
        // factor's neighbour search covers that offset.
        grid.computeIfAbsent(key((int) Math.floor(isl.centerX() / GRID_SPACING),
                (int) Math.floor(isl.centerZ() / GRID_SPACING)), x -> new ArrayList<>()).add(isl);
    }

    // Normalized elliptical distance: 1 inside, 0 outside, smoothstep across the transition band.
    private double contribution(Island isl, double x, double z) {
        double ox = x - isl.centerX();
        double oz = z - isl.centerZ();
        double cos = Math.cos(-isl.rotation());
        double sin = Math.sin(-isl.rotation());
        double rx = ox * cos - oz * sin;
        double rz = ox * sin + oz * cos;
        double d = Math.sqrt((rx * rx) / (isl.semiAxisX() * isl.semiAxisX())
                + (rz * rz) / (isl.semiAxisZ() * isl.semiAxisZ()));
        double minAxis = Math.min(isl.semiAxisX(), isl.semiAxisZ());
        // Band width as a fraction of the radius; with a transition of 250 and a radius of 2500,
        // the fade runs from d = 0.9 to 1.0.
        double margin = transition / minAxis;
        if (d <= 1.0 - margin)
            return 1.0;
        if (d >= 1.0)
            return 0.0;
        double t = (1.0 - d) / margin;
        return t * t * (3.0 - 2.0 * t);
    }

    // Nearest island whose record passes the predicate, or null if none is known.
    public Island nearest(int x, int z, Predicate<Island> accept) {
        // Generate a few grid cells beyond the query point so nearby candidates are known.
        Snapshot s = ensure(Math.hypot(x, z) + reach + 3.0 * GRID_SPACING);
        Island best = null;
        double bestD = Double.MAX_VALUE;
        for (Island isl : s.nodes) {
            if (!accept.test(isl))
                continue;
            double dx = isl.centerX() - x;
            double dz = isl.centerZ() - z;
            double d = dx * dx + dz * dz;
            if (d < bestD) {
                bestD = d;
                best = isl;
            }
        }
        return best;
    }

    // Islands whose centers lie in [x0, x1) x [z0, z1).
    public List<Island> debugIslandsInRegion(int x0, int z0, int x1, int z1) {
        double need = Math.hypot(Math.max(Math.abs(x0), Math.abs(x1)),
                Math.max(Math.abs(z0), Math.abs(z1))) + reach;
        Snapshot s = ensure(need);
        List<Island> out = new ArrayList<>();
        for (Island isl : s.nodes) {
            if (isl.centerX() >= x0 && isl.centerX() < x1
                    && isl.centerZ() >= z0 && isl.centerZ() < z1)
                out.add(isl);
        }
        return out;
    }

    private static long key(int gx, int gz) {
        // Masking gz stops sign extension from overwriting the gx bits for negative z.
        return ((long) gx << 32) ^ (gz & 0xFFFFFFFFL);
    }

    private static long mix(long h) {
        h ^= h >>> 33;
        h *= 0xFF51AFD7ED558CCDL;
        h ^= h >>> 33;
        h *= 0xC4CEB9FE1A85EC53L;
        h ^= h >>> 33;
        return h;
    }

    private static double unit(long h) {
        return ((h >>> 11) & 0x1FFFFFFFFFFFFFL) / (double) (1L << 53);
    }

    // Domain-warp noise: single-octave value noise with smoothstep interpolation, one channel per
    // axis. Stateless and coordinate-seeded, so every column re-derives it.
    private double warpNoise(double x, double z, int channel) {
        return valueNoise(x + channel * 41.3, z - channel * 17.9);
    }

    private double valueNoise(double x, double z) {
        int x0 = (int) Math.floor(x);
        int z0 = (int) Math.floor(z);
        double fx = x - x0;
        double fz = z - z0;
        double v00 = warpGrad(x0, z0);
        double v10 = warpGrad(x0 + 1, z0);
        double v01 = warpGrad(x0, z0 + 1);
        double v11 = warpGrad(x0 + 1, z0 + 1);
        double sx = fx * fx * (3.0 - 2.0 * fx);
        double sz = fz * fz * (3.0 - 2.0 * fz);
        double a = v00 + (v10 - v00) * sx;
        double b = v01 + (v11 - v01) * sx;
        return a + (b - a) * sz;
    }

    private double warpGrad(int x, int z) {
        // The extra constant separates this lattice from other seed-based hashes that share the
        // same seed.
        long h = seed + 7640891576956012809L + x * -6752110988234923001L + z * -6939452855193903323L;
        h ^= h >>> 29;
        h *= 0xBF58476D1CE4E5B9L;
        h ^= h >>> 32;
        return (((h >>> 11) & 0x1FFFFFFFFFFFFFL) / (double) (1L << 53)) * 2.0 - 1.0;
    }
}
