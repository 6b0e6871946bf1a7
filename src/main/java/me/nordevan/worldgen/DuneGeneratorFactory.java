/*
 * Turns a noise-based chunk generator into the dune-sea generator and rebuilds the matching island
 * layout for other code. wrap reads island and dune parameters from DunesConfig and wraps the
 * initial and final densities in DuneDensityFunction. It puts the dune surface rule ahead of the
 * original one and pairs the new settings with a DuneBiomeSource around the original biome source.
 * fieldFor builds the island field from the same config values, so the compass sees the islands
 * the generator uses as long as the config is unchanged.
 */
package me.nordevan.worldgen;

import me.nordevan.config.DunesConfig;
import me.nordevan.worldgen.density.DuneDensityFunction;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.NoiseRouter;
import net.minecraft.world.level.levelgen.SurfaceRules;

import org.slf4j.LoggerFactory;

public final class DuneGeneratorFactory {

    public static ChunkGenerator wrap(ChunkGenerator delegate, long levelSeed,
                                      HolderGetter<Biome> biomes) {
        // Other generator types are returned as they are, since the dune terrain is built by
        // rewriting noise settings.
        if (!(delegate instanceof NoiseBasedChunkGenerator noise)) {
            return delegate;
        }
        NoiseGeneratorSettings src = noise.generatorSettings().value();
        int seaLevel = src.seaLevel();

        // The same island values, in the same order, are passed to IslandField.of in fieldFor.
        DuneDensityFunction.IslandSettings islandCfg = new DuneDensityFunction.IslandSettings(
                levelSeed,
                DunesConfig.SEED_SALT.get(),
                DunesConfig.ISLAND_STEP.get(),
                DunesConfig.ISLAND_MIN_DIAMETER.get(),
                DunesConfig.ISLAND_MAX_DIAMETER.get(),
                DunesConfig.ISLAND_MIN_SEPARATION_RATIO.get(),
                DunesConfig.ISLAND_TRANSITION.get(),
                DunesConfig.SPAWN_ISLAND_DIAMETER.get() / 2,
                DunesConfig.ISLAND_ANGLE_JITTER_DEG.get());

        // The level seed is XORed with a fixed constant, so the dune noise is not seeded the same
        // as the islands.
        DuneDensityFunction.DuneSettings duneCfg = new DuneDensityFunction.DuneSettings(
                levelSeed ^ 0x5DEECE66DL,
                DunesConfig.MAX_DUNE_HEIGHT.get(),
                DunesConfig.DUNE_SCALE.get(),
                DunesConfig.DUNE_SMOOTHNESS.get(),
                DunesConfig.RIDGE_WAVELENGTH.get(),
                DunesConfig.RIDGE_FLAT_RATIO.get(),
                DunesConfig.RIDGE_ANGLE_DEG.get(),
                DunesConfig.RIDGE_WAVINESS.get());

        NoiseRouter r = src.noiseRouter();
        // The probe is the original final density, taken before wrapping, so surface scans see the
        // unmodified terrain rather than the dunes. Both wrappers and the biome source share it.
        DensityFunction surfaceProbe = r.finalDensity();
        // Each wrapper is given the min and max of the function it wraps.
        DensityFunction newFinal = new DuneDensityFunction(
                r.finalDensity(), r.finalDensity().minValue(), r.finalDensity().maxValue(),
                islandCfg, duneCfg, seaLevel, surfaceProbe);
        DensityFunction newInitial = new DuneDensityFunction(
                r.initialDensityWithoutJaggedness(),
                r.initialDensityWithoutJaggedness().minValue(),
                r.initialDensityWithoutJaggedness().maxValue(),
                islandCfg, duneCfg, seaLevel, surfaceProbe);

        // A copy of the router with only the initial and final densities swapped; the climate,
        // fluid and vein functions are kept.
        NoiseRouter newRouter = new NoiseRouter(
                r.barrierNoise(), r.fluidLevelFloodednessNoise(), r.fluidLevelSpreadNoise(),
                r.lavaNoise(), r.temperature(), r.vegetation(), r.continents(), r.erosion(),
                r.depth(), r.ridges(), newInitial, newFinal, r.veinToggle(), r.veinRidged(), r.veinGap());

        // sequence tries its rules in order, so the dune rule runs first and the original rule
        // covers whatever it does not place.
        SurfaceRules.RuleSource newSurface = SurfaceRules.sequence(
                DuneSurfaceRule.create(),
                src.surfaceRule());

        // All other settings, including sea level and the aquifer and ore-vein flags, are copied
        // from the source.
        NoiseGeneratorSettings modified = new NoiseGeneratorSettings(
                src.noiseSettings(),
                src.defaultBlock(),
                src.defaultFluid(),
                newRouter,
                newSurface,
                src.spawnTarget(),
                seaLevel,
                src.disableMobGeneration(),
                src.aquifersEnabled(),
                src.oreVeinsEnabled(),
                src.useLegacyRandomSource());

        // For logging only: counts islands in a 30000-block square around the origin and logs the
        // island factor at a few probe points.
        IslandField field = fieldFor(levelSeed);
        int r0 = 15000;
        int islandsNear = field.debugIslandsInRegion(-r0, -r0, r0, r0).size();
        LoggerFactory.getLogger("everflowingsands")
                .info("Dune-sea active: seed={} seaLevel={} islandsNear={} | probe f(0,0)={} f(3500,3500)={} f(-3500,3500)={} f(10500,3500)={}",
                        islandCfg.seed(), seaLevel, islandsNear,
                        field.factor(0, 0),
                        field.factor(3500, 3500),
                        field.factor(-3500, 3500),
                        field.factor(10500, 3500));

        // getOrThrow fails if the dune_sea biome is missing from the biome registry.
        Holder<Biome> duneBiome = biomes.getOrThrow(DuneBiomeSource.DUNE_SEA);
        Holder<Biome> deepDark = biomes.getOrThrow(Biomes.DEEP_DARK);

        // The biome source gets its own DuneNoise, built from the duneCfg values.
        DuneNoise duneNoise = new DuneNoise(duneCfg.seed(), duneCfg.maxHeight(), duneCfg.scale(),
                duneCfg.smoothness(), duneCfg.ridgeWavelength(),
                duneCfg.flatRatio(), duneCfg.windAngleDeg(), duneCfg.waviness());
        // The deep-dark boundary comes from DuneDensityFunction's constant; the biome threshold is
        // a separate config value.
        DuneBiomeSource biomeSource = new DuneBiomeSource(
                noise.getBiomeSource(), duneBiome, deepDark, field, DuneDensityFunction.DEEP_DARK_TOP_Y,
                DunesConfig.ISLAND_BIOME_THRESHOLD.get(), duneNoise, surfaceProbe, seaLevel);
        // Holder.direct wraps the modified settings without registering them.
        return new DuneChunkGenerator(biomeSource, Holder.direct(modified));
    }

    /**
     * Used by wrap and by the compass; it reads DunesConfig again on every call.
     */
    public static IslandField fieldFor(long worldSeed) {
        return IslandField.of(
                worldSeed,
                DunesConfig.SEED_SALT.get(),
                DunesConfig.ISLAND_STEP.get(),
                DunesConfig.ISLAND_MIN_DIAMETER.get(),
                DunesConfig.ISLAND_MAX_DIAMETER.get(),
                DunesConfig.ISLAND_MIN_SEPARATION_RATIO.get(),
                DunesConfig.ISLAND_TRANSITION.get(),
                DunesConfig.SPAWN_ISLAND_DIAMETER.get() / 2,
                DunesConfig.ISLAND_ANGLE_JITTER_DEG.get());
    }

    private DuneGeneratorFactory() {}
}
