/*
 * Blends a dune-sea density into a wrapped density for one block. The surface height moves from
 * the dune height toward the original surface by a smoothstep of the island factor. A forced
 * density ramp is built around that surface, and the original density fades back in as the factor
 * rises from 0.75 to 1.
 */
package me.nordevan.worldgen;

public final class DuneBlender {

    /**
     * Density change per block of depth; the forced value reaches ±1 four blocks away from the
     * surface.
     */
    private static final double SURFACE_SLOPE = 0.25;

    private static final double DELEGATE_FADE = 0.25;

    private final int seaLevel;
    private final int fillBelowSea;
    private final int band;

    public DuneBlender(int seaLevel, int fillBelowSea, int band) {
        this.seaLevel = seaLevel;
        this.fillBelowSea = fillBelowSea;
        this.band = band;
    }

    /**
     * @param delegate      vanilla final density at this block
     * @param island        island factor, 0..1
     * @param duneSurfaceY  seaLevel + DuneNoise.height(x, z)
     * @param targetSurfaceY original top solid (for f > 0); {@code duneSurfaceY} for f<= 0
     * @param y             block Y being evaluated
     */
    public double blend(double delegate, double island,double duneSurfaceY, double targetSurfaceY, int y) {
        // Full islands keep the original density untouched.
        if (island >= 1.0) return delegate;

        double effSurface = duneSurfaceY + (targetSurfaceY - duneSurfaceY) * smooth(island);
        double forced = duneDensity(delegate, effSurface, y);
        // At island 0.875 the weight is smooth(0.5)=0.5, an even mix of forced and original; at
        // 0.75 or below the result is fully forced.
        double w = fade(island);
        return forced + (delegate - forced) * w;
    }

    private static double fade(double island) {
        double start = 1.0 - DELEGATE_FADE; // 0.75
        if (island <= start) return 0.0;
        return smooth((island - start) / DELEGATE_FADE);
    }

    private double duneDensity(double delegate, double duneSurfaceY, int y) {
        int floor = seaLevel - fillBelowSea;
        // Deep below the fill floor the original density is kept, and in the band above that it
        // blends toward forced. For example, with seaLevel 63, fillBelowSea 20 and band 8, the
        // floor is 43, Y below 35 is original, and Y 39 is a half mix.
        if (y < floor - band) return delegate;

        // Positive below the surface and negative above it, clamped to ±1.
        double forced = clamp((duneSurfaceY - y) * SURFACE_SLOPE);

        if (y < floor) {
            double t = (y - (floor - band)) / (double) band;
            return delegate + (forced - delegate) * smooth(t);
        }
        return forced;
    }

    private static double clamp(double v) {
        return v > 1.0 ? 1.0 : (v < -1.0 ? -1.0 : v);
    }

    private static double smooth(double t) {
        if (t < 0.0) t = 0.0;
        if (t > 1.0) t = 1.0;
        return t * t * (3.0 - 2.0 * t);
    }
}
