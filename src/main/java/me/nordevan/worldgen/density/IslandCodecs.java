/*
 * Defines the codecs that turn the island and dune settings objects of the dune density function's
 * data into the two settings records, using snake_case keys for the camelCase record components.
 * Every key is read with fieldOf and no default, so data missing any one of them fails to decode.
 * DuneDensityFunction's MAP_CODEC uses ISLAND and DUNE for its island and dune fields.
 */
package me.nordevan.worldgen.density;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Codecs for the island and dune settings records.
 */
final class IslandCodecs {

    /**
     * Private so the class serves only as a holder for the two static codecs.
     */
    private IslandCodecs() {}

    /**
     * Nine required keys. The group order matches the record's component order because apply feeds
     * them positionally into the canonical constructor, so reordering either one without the other
     * would swap same-typed values such as step and min_diameter.
     */
    static final Codec<DuneDensityFunction.IslandSettings> ISLAND = RecordCodecBuilder.create(instance -> instance.group(
            Codec.LONG.fieldOf("seed").forGetter(DuneDensityFunction.IslandSettings::seed),
            Codec.LONG.fieldOf("salt").forGetter(DuneDensityFunction.IslandSettings::salt),
            Codec.INT.fieldOf("step").forGetter(DuneDensityFunction.IslandSettings::step),
            Codec.INT.fieldOf("min_diameter").forGetter(DuneDensityFunction.IslandSettings::minDiameter),
            Codec.INT.fieldOf("max_diameter").forGetter(DuneDensityFunction.IslandSettings::maxDiameter),
            Codec.DOUBLE.fieldOf("min_separation_ratio").forGetter(DuneDensityFunction.IslandSettings::minSeparationRatio),
            Codec.INT.fieldOf("transition").forGetter(DuneDensityFunction.IslandSettings::transition),
            Codec.INT.fieldOf("spawn_radius").forGetter(DuneDensityFunction.IslandSettings::spawnRadius),
            Codec.DOUBLE.fieldOf("angle_jitter_deg").forGetter(DuneDensityFunction.IslandSettings::angleJitterDeg)
    ).apply(instance, DuneDensityFunction.IslandSettings::new));

    /**
     * Eight required keys, one long seed followed by seven doubles. A misordered group would
     * compile yet silently swap values such as scale and smoothness.
     */
    static final Codec<DuneDensityFunction.DuneSettings> DUNE = RecordCodecBuilder.create(instance -> instance.group(
            Codec.LONG.fieldOf("seed").forGetter(DuneDensityFunction.DuneSettings::seed),
            Codec.DOUBLE.fieldOf("max_height").forGetter(DuneDensityFunction.DuneSettings::maxHeight),
            Codec.DOUBLE.fieldOf("scale").forGetter(DuneDensityFunction.DuneSettings::scale),
            Codec.DOUBLE.fieldOf("smoothness").forGetter(DuneDensityFunction.DuneSettings::smoothness),
            Codec.DOUBLE.fieldOf("ridge_wavelength").forGetter(DuneDensityFunction.DuneSettings::ridgeWavelength),
            Codec.DOUBLE.fieldOf("flat_ratio").forGetter(DuneDensityFunction.DuneSettings::flatRatio),
            Codec.DOUBLE.fieldOf("wind_angle_deg").forGetter(DuneDensityFunction.DuneSettings::windAngleDeg),
            Codec.DOUBLE.fieldOf("waviness").forGetter(DuneDensityFunction.DuneSettings::waviness)
    ).apply(instance, DuneDensityFunction.DuneSettings::new));
}
