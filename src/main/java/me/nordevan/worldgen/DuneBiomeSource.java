/*
 * Biome source that lays a dune sea over a wrapped biome source. A column keeps the wrapped biome
 * when its island factor reaches the threshold, or when its blended surface lies below sea level.
 * Otherwise it gets deep dark below a fixed Y and the dune-sea biome above it. The blended surface
 * moves from the dune height toward the probed original top by a smoothstep of the factor. It is
 * cached per thread for the last column asked about.
 */
package me.nordevan.worldgen;

import com.mojang.serialization.MapCodec;

import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.DensityFunction;

public final class DuneBiomeSource extends BiomeSource {

    public static final ResourceKey<Biome> DUNE_SEA =
            ResourceKey.create(Registries.BIOME,
                    ResourceLocation.fromNamespaceAndPath("everflowingsands", "dune_sea"));

    /**
     * The wrapped source answers for island and submerged columns and adds its biomes to the
     * possible set.
     */
    private final BiomeSource delegate;

    private final Holder<Biome> duneBiome;
    private final Holder<Biome> deepDark;
    private final IslandField islandField;
    private final int deepDarkTopY;
    private final double islandThreshold;
    private final DuneNoise duneNoise;
    private final DensityFunction surfaceProbe;
    private final int seaLevel;

    /**
     * Single-entry cache of one column's effective surface; the MIN_VALUE coordinates mark it as
     * empty.
     */
    private static final class Column {
        int x = Integer.MIN_VALUE;
        int z = Integer.MIN_VALUE;
        int effSurface;
    }

    /**
     * One cache per thread, because Column has no locking and biome lookups may run on several
     * threads.
     */
    private final ThreadLocal<Column> column = ThreadLocal.withInitial(Column::new);

    public DuneBiomeSource(BiomeSource delegate, Holder<Biome> duneBiome, Holder<Biome> deepDark,
                           IslandField islandField, int deepDarkTopY, double islandThreshold,
                           DuneNoise duneNoise, DensityFunction surfaceProbe, int seaLevel) {
        this.delegate = delegate;
        this.duneBiome = duneBiome;
        this.deepDark = deepDark;
        this.islandField = islandField;
        this.deepDarkTopY = deepDarkTopY;
        this.islandThreshold = islandThreshold;
        this.duneNoise = duneNoise;
        this.surfaceProbe = surfaceProbe;
        this.seaLevel = seaLevel;
    }

    @Override
    protected Stream<Holder<Biome>> collectPossibleBiomes() {
        // The wrapped source's biomes plus the two added here; distinct drops a duplicate, for
        // example if the wrapped source already lists deep dark.
        return Stream.concat(delegate.possibleBiomes().stream(),
                        Stream.of(duneBiome, deepDark))
                .distinct();
    }

    @Override
    public Holder<Biome> getNoiseBiome(int qx, int qy, int qz, Climate.Sampler sampler) {
        // Quart coordinates count in four-block steps, so qx 5 becomes block X 20.
        int blockX = QuartPos.toBlock(qx);
        int blockZ = QuartPos.toBlock(qz);
        double factor = islandField.factor(blockX, blockZ);
        if (factor >= islandThreshold) {
            return delegate.getNoiseBiome(qx, qy, qz, sampler);
        }

        // Columns whose blended surface sits under sea level go back to the wrapped source.
        if (effSurface(blockX, blockZ, factor) < seaLevel) {
            return delegate.getNoiseBiome(qx, qy, qz, sampler);
        }
        int blockY = QuartPos.toBlock(qy);
        // Only dune columns reach this point; deepDarkTopY splits them into deep dark below and
        // dune sea above.
        if (blockY < deepDarkTopY) {
            return deepDark;
        }
        return duneBiome;
    }

    private int effSurface(int x, int z, double factor) {
        Column c = column.get();
        // Recomputes only when the column changes, so lookups at many Y values for one x,z reuse
        // the result. The key ignores factor, which getNoiseBiome derives from the same x and z.
        if (c.x != x || c.z != z) {
            c.x = x;
            c.z = z;
            double duneY = seaLevel + duneNoise.height(x, z);
            // At factor 0 or below the surface scan is skipped and the target is duneY itself, so
            // the blend returns duneY.
            double target = factor > 0.0
                    ? SurfaceScan.cachedTopSolid(
                    surfaceProbe,
                    (px, py, pz) -> surfaceProbe.compute(
                            new DensityFunction.SinglePointContext(px, py, pz)),
                    x, z, seaLevel - 64, seaLevel + 96)
                    : duneY;
            // With duneY 70, target 90 and factor 0.5, smooth gives 0.5 and the surface is
            // floor(80) = 80.
            c.effSurface = (int) Math.floor(duneY + (target - duneY) * smooth(factor));
        }
        return c.effSurface;
    }

    /**
     * Smoothstep: t is clamped to 0..1 and the curve is flat at both ends; smooth(0.25)=0.15625
     * and smooth(0.5)=0.5.
     */
    private static double smooth(double t) {
        if (t < 0.0) t = 0.0;
        if (t > 1.0) t = 1.0;
        return t * t * (3.0 - 2.0 * t);
    }

    @Override
    protected MapCodec<? extends BiomeSource> codec() {

        // A unit codec writes no fields and decodes to this same instance.
        return MapCodec.unit(this);
    }
}
