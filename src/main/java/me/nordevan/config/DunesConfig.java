/*
 * Declares the mod's config schema once, at class initialisation. Each defineInRange adds a named
 * key with a default and inclusive bounds, and the public static fields are the handles through
 * which values are read. push and pop group the keys into islands, dunes and biome sections,
 * seedSalt stays at the top level, and SPEC is the finished schema.
 */
package me.nordevan.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class DunesConfig {

    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.IntValue ISLAND_MIN_DIAMETER;
    public static final ModConfigSpec.IntValue ISLAND_MAX_DIAMETER;
    public static final ModConfigSpec.DoubleValue ISLAND_MIN_SEPARATION_RATIO;
    public static final ModConfigSpec.IntValue ISLAND_STEP;
    public static final ModConfigSpec.DoubleValue ISLAND_ANGLE_JITTER_DEG;
    public static final ModConfigSpec.IntValue ISLAND_TRANSITION;
    public static final ModConfigSpec.IntValue SPAWN_ISLAND_DIAMETER;

    public static final ModConfigSpec.IntValue MAX_DUNE_HEIGHT;
    public static final ModConfigSpec.DoubleValue DUNE_SCALE;
    public static final ModConfigSpec.DoubleValue DUNE_SMOOTHNESS;

    public static final ModConfigSpec.DoubleValue RIDGE_WAVELENGTH;
    public static final ModConfigSpec.DoubleValue RIDGE_FLAT_RATIO;
    public static final ModConfigSpec.DoubleValue RIDGE_ANGLE_DEG;
    public static final ModConfigSpec.DoubleValue RIDGE_WAVINESS;

    public static final ModConfigSpec.IntValue DEEP_DARK_BELOW_SEA;
    public static final ModConfigSpec.DoubleValue ISLAND_BIOME_THRESHOLD;

    public static final ModConfigSpec.LongValue SEED_SALT;

    static {
        // Every define must come before build, and SPEC is built last from this same builder.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // push opens a section, so this key is stored as islands.minDiameter in the config file
        // until the matching pop.
        b.push("islands");
        ISLAND_MIN_DIAMETER = b.defineInRange("minDiameter", 500, 64, 8192);
        ISLAND_MAX_DIAMETER = b.defineInRange("maxDiameter", 700, 64, 16384);
        ISLAND_MIN_SEPARATION_RATIO = b.defineInRange("minSeparationRatio", 0.85, 0.0, 1.0);
        ISLAND_STEP = b.defineInRange("stepDistance", 1000, 256, 32768);
        ISLAND_ANGLE_JITTER_DEG = b.defineInRange("angleJitterDeg", 15.0, 0.0, 60.0);
        ISLAND_TRANSITION = b.defineInRange("transitionBlocks", 160, 0, 512);
        SPAWN_ISLAND_DIAMETER = b.defineInRange("spawnIslandDiameter", 700, 0, 16384);
        b.pop();

        b.push("dunes");
        MAX_DUNE_HEIGHT = b.defineInRange("maxHeight", 56, 1, 120);
        DUNE_SCALE = b.defineInRange("scale", 270.0, 16.0, 2048.0);
        DUNE_SMOOTHNESS = b.defineInRange("smoothness", 0.20, 0.0, 1.0);
        RIDGE_WAVELENGTH = b.defineInRange("ridgeWavelength", 298.0, 16.0, 1024.0);
        RIDGE_FLAT_RATIO = b.defineInRange("flatRatio", 0.32, 0.0, 0.9);
        RIDGE_ANGLE_DEG = b.defineInRange("windAngleDeg", 30.0, 0.0, 360.0);
        RIDGE_WAVINESS = b.defineInRange("waviness", 0.35, 0.0, 2.0);
        b.pop();

        b.push("biome");
        DEEP_DARK_BELOW_SEA = b.defineInRange("deepDarkBelowSea", 48, 0, 320);
        ISLAND_BIOME_THRESHOLD = b.defineInRange("islandBiomeThreshold", 0.5, 0.0, 1.0);
        b.pop();

        // This key is defined after the last pop, so it sits at the top level. Its bounds span
        // every long, so any integral value is accepted.
        SEED_SALT = b.defineInRange("seedSalt", 0L, Long.MIN_VALUE, Long.MAX_VALUE);

        SPEC = b.build();
    }

    private DunesConfig() {}
}
