package me.nordevan.worldgen;

// World-space dune height field. Heights depend only on the seed and the (x, z) column, so the same
// seed always reproduces the same dunes. Parallel ridges run across the wind direction, get
// domain-warped into wavy lines and are blended with a field of scattered blobs; an envelope and a
// low-frequency roughness term finish the surface.
public final class DuneNoise {

    // Amplitude of the low-frequency surface roughness, in blocks.
    private static final double ROUGH_AMP = 2.2;
    // Lower bound of the crest height multiplier so no ridge flattens out completely.
    private static final double CREST_VAR_MIN = 0.5;
    // Remapped blob noise below this value is flat; above it the blob rises smoothly.
    private static final double BLOB_FLAT_THRESHOLD = 0.45D;
    /**
     * Each valueNoise call below adds a fixed offset to its inputs so the terms sample different
     * parts of one lattice and stay uncorrelated.
     */
    private final long seed;
    private final double maxHeight;
    private final double scale;
    private final double crestExp;
    private final double wavelength;
    private final double flatRatio;
    private final double cos;
    private final double sin;
    private final double warpAmp;

    public DuneNoise(long seed, double maxHeight, double scale, double smoothness, double ridgeWavelength,
            double flatRatio, double windAngleDeg, double waviness) {
        this.seed = seed;
        this.maxHeight = maxHeight;
        this.scale = scale;
        // Exponent 1.0 at smoothness 0 and 1.4 at smoothness 1; a higher exponent narrows the
        // crests and widens the low ground between them.
        this.crestExp = 1.0 + 0.4 * smoothness;
        this.wavelength = ridgeWavelength;
        this.flatRatio = flatRatio;
        double rad = Math.toRadians(windAngleDeg);
        this.cos = Math.cos(rad);
        this.sin = Math.sin(rad);
        // Warp is measured in blocks, so a waviness of 0.5 with a 60-block wavelength shifts
        // ridges by up to 30 blocks.
        this.warpAmp = waviness * ridgeWavelength;
    }

    // Warped ridges blended with the blob field, scaled by the envelope and clamped to [0, maxHeight].
    public double height(int x, int z) {
        double wx = x + warpAmp * valueNoise(x * 0.3 / scale + 17.3, z * 0.3 / scale - 4.1);
        double wz = z + warpAmp * valueNoise(x * 0.3 / scale - 9.7, z * 0.3 / scale + 23.5);
        // Projects the warped point onto the wind direction; ridges are the lines where u is
        // constant.
        double u = wx * cos + wz * sin;
        double ridge = ridgeProfile(u) * crestVariation(x, z);
        double blob = blobShape(x, z);
        double m = shapeMask(x, z);
        // Linear blend driven by the mask: m = 0 gives pure ridge, m = 1 pure blob.
        double shape = ridge + (blob - ridge) * m;
        double h = maxHeight * envelope(x, z) * shape + roughness(x, z);
        // Roughness is added after the envelope, so flat swales still get up to ROUGH_AMP blocks
        // of relief.
        if (h < 0.0) h = 0.0;
        if (h > maxHeight) h = maxHeight;
        return h;
    }

    // Scattered blobs: zero below the flat threshold, smoothstep-shaped above it.
    private double blobShape(int x, int z) {
        double b = (valueNoise(x * 1.1 / scale + 101.2, z * 1.1 / scale - 58.6) + 1.0) * 0.5;
        if (b < BLOB_FLAT_THRESHOLD)
            return 0.0D;
        // Rescales [threshold, 1] to [0, 1]; for example b = 0.725 gives s = 0.5, so the blob
        // reaches half height.
        double s = (b - BLOB_FLAT_THRESHOLD) / (1.0D - BLOB_FLAT_THRESHOLD);
        return s * s * (3.0 - 2.0 * s);
    }

    // 0..1 weight that blends between ridges (0) and blobs (1).
    private double shapeMask(int x, int z) {
        double v = valueNoise(x * 0.22 / scale - 71.4, z * 0.22 / scale + 88.1);
        double t = (v + 1.0) * 0.5;
        return t * t * (3.0 - 2.0 * t);
    }

    // 0.5..1.0 multiplier varying each ridge's crest along its run.
    private double crestVariation(int x, int z) {
        double v = valueNoise(x * 0.7 / scale - 51.9, z * 0.7 / scale + 44.2);
        return CREST_VAR_MIN + (1.0 - CREST_VAR_MIN) * (v + 1.0) * 0.5;
    }

    // Two low-frequency octaves, mapped to 0..ROUGH_AMP.
    private double roughness(int x, int z) {
        // These frequencies are not divided by scale, so roughness keeps its size whatever dune
        // scale is set.
        double v = valueNoise(x * 0.06, z * 0.06);
        double v2 = valueNoise(x * 0.15 + 12.0, z * 0.15 - 7.0);
        double n = v * 0.7 + v2 * 0.3;
        return ROUGH_AMP * ((n * 0.5) + 0.5);
    }

    // Periodic ridge: a flat swale for the first flatRatio of each wavelength, then a cosine bump
    // sharpened by crestExp.
    private double ridgeProfile(double u) {
        double frac = u / wavelength;
        // Keeps frac in [0, 1) for negative u too, so ridges repeat on both sides of the origin.
        frac -= Math.floor(frac);
        if (frac < flatRatio)
            return 0.0;
        // Assumes flatRatio < 1; a value of 1 or more leaves every column in the flat swale.
        double s = (frac - flatRatio) / (1.0 - flatRatio);
        double bump = 0.5 - 0.5 * Math.cos(2.0 * Math.PI * s);
        return Math.pow(bump, crestExp);
    }

    /**
     * Slow-varying 0.3..1.0 multiplier, so no region loses more than 70% of the dune height.
     */
    private double envelope(int x, int z) {
        double v = valueNoise(x * 0.4 / scale + 31.7, z * 0.4 / scale - 12.3);
        double t = (v + 1.0) * 0.5;
        double s = t * t * (3.0 - 2.0 * t);
        return 0.3 + 0.7 * s;
    }

    private double valueNoise(double x, double z) {
        int x0 = (int) Math.floor(x);
        int z0 = (int) Math.floor(z);
        double fx = x - x0;
        double fz = z - z0;
        double v00 = grad(x0, z0);
        double v10 = grad(x0 + 1, z0);
        double v01 = grad(x0, z0 + 1);
        double v11 = grad(x0 + 1, z0 + 1);
        double sx = fx * fx * (3.0 - 2.0 * fx);
        double sz = fz * fz * (3.0 - 2.0 * fz);
        double a = v00 + (v10 - v00) * sx;
        double b = v01 + (v11 - v01) * sx;
        return a + (b - a) * sz;
    }

    // Hashes a lattice point to a value in [-1, 1).
    private double grad(int x, int z) {
        // Long multiplications wrap silently; the overflow is part of the hash, and equal inputs
        // always give equal outputs.
        long h = seed + x * -6752110988234923001L + z * -6939452855193903323L;
        h ^= h >>> 29;
        h *= 0xBF58476D1CE4E5B9L;
        h ^= h >>> 32;
        // Keeps the top 53 bits, which fit a double's mantissa exactly, giving a value in [0, 1)
        // before it is mapped to [-1, 1).
        return (((h >>> 11) & 0x1FFFFFFFFFFFFFL) / (double) (1L << 53)) * 2.0 - 1.0;
    }
}
