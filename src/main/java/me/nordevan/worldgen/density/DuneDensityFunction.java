/*
 * Wraps a delegate density function and, in columns an island field marks as less than fully
 * island, hands the delegate's value to a blender together with a dune surface height of sea level
 * plus dune noise. compute looks up a per-column island factor. A factor of 1 or more returns the
 * delegate unchanged. A factor between 0 and 1 targets the delegate's own top solid surface, found
 * by scanning the surface probe. A factor of 0 or less targets the dune height itself. Per-thread
 * Column state caches the factor and the scanned surface for the last (x, z), so repeated y
 * samples in one column skip both lookups.
 */
package me.nordevan.worldgen.density;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import me.nordevan.worldgen.DuneBlender;
import me.nordevan.worldgen.DuneNoise;
import me.nordevan.worldgen.IslandField;
import me.nordevan.worldgen.SurfaceScan;

import net.minecraft.core.registries.Registries;
import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class DuneDensityFunction implements DensityFunction {
    private final DensityFunction delegate;
    private final DensityFunction surfaceProbe;
    private final double minVal;
    private final double maxVal;
    private final IslandSettings island;
    private final DuneSettings dune;
    private final int seaLevel;

    public record IslandSettings(
            long seed,
            long salt,
            int step,
            int minDiameter,
            int maxDiameter,
            double minSeparationRatio,
            int transition,
            int spawnRadius,
            double angleJitterDeg
    ) {}

    public record DuneSettings(
            long seed,
            double maxHeight,
            double scale,
            double smoothness,
            double ridgeWavelength,
            double flatRatio,
            double windAngleDeg,
            double waviness
    ) {}

    /**
     * Memo of the last column seen. x and z start at Integer.MIN_VALUE so the first lookup misses
     * for ordinary coordinates, and hasSurface always refers to the same column as factor.
     */
    private static final class Column {
        int x = Integer.MIN_VALUE;
        int z = Integer.MIN_VALUE;
        double factor;

        double surfaceY;
        boolean hasSurface;
    }

    /**
     * Each thread gets its own Column, so concurrent compute calls never share or overwrite each
     * other's cached fields.
     */
    private final ThreadLocal<Column> column = ThreadLocal.withInitial(Column::new);

    /**
     * Recomputes the factor only when the column changes, and clears hasSurface at the same moment
     * so a surface from the previous column is never reused.
     */
    private double islandFactor(int x, int z) {
        Column c = column.get();
        if (c.x != x || c.z != z) {
            c.x = x;
            c.z = z;
            c.factor = islandField.factor(x, z);
            c.hasSurface = false;
        }
        return c.factor;
    }

    /**
     * Ignores x and z once hasSurface is set, so it must be called only after islandFactor has
     * selected the same column, as compute does.
     */
    private double delegateSurface(int x, int z) {
        Column c = column.get();
        if (!c.hasSurface) {
            c.surfaceY = scanSurface(x, z);
            c.hasSurface = true;
        }
        return c.surfaceY;
    }

    /**
     * Scans from 64 below to 96 above sea level, so sea level 63 gives the range -1 to 159. The
     * lambda samples the probe at a single point.
     */
    private int scanSurface(int x, int z) {
        return SurfaceScan.cachedTopSolid(
                surfaceProbe,
                (px, py, pz) -> surfaceProbe.compute(new SinglePointContext(px, py, pz)),
                x, z, seaLevel - 64, seaLevel + 96
        );
    }

    private final IslandField islandField;

    private final DuneNoise duneNoise;

    private final DuneBlender blender;

    public DuneDensityFunction(
            DensityFunction delegate,
            double minVal,
            double maxVal,
            IslandSettings island,
            DuneSettings dune,
            int seaLevel,
            DensityFunction surfaceProbe
    ) {
        this.delegate = delegate;
        this.surfaceProbe = surfaceProbe;
        this.minVal = minVal;
        this.maxVal = maxVal;
        this.island = island;
        this.dune = dune;
        this.seaLevel = seaLevel;
        this.islandField = IslandField.of(
                island.seed(), island.salt(), island.step(), island.minDiameter(),
                island.maxDiameter(), island.minSeparationRatio(), island.transition(),
                island.spawnRadius(), island.angleJitterDeg());
        this.duneNoise = new DuneNoise(
                dune.seed(), dune.maxHeight(), dune.scale(), dune.smoothness(),
                dune.ridgeWavelength(), dune.flatRatio(), dune.windAngleDeg(), dune.waviness());
        // The blender receives sea level, a level 30 below it (33 for sea level 63), and 4.
        this.blender = new DuneBlender(seaLevel, seaLevel - 30, 4);
    }

    public DensityFunction delegate() { return delegate; }
    public DensityFunction surfaceProbe() { return surfaceProbe; }

    public double minVal() { return minVal; }

    public double maxVal() { return maxVal; }

    public IslandSettings island() { return island; }

    public DuneSettings dune() { return dune; }

    public int seaLevel() { return seaLevel; }

    public static final DeferredRegister<MapCodec<? extends DensityFunction>> DENSITY_TYPES =
            DeferredRegister.create(Registries.DENSITY_FUNCTION_TYPE, "everflowingsands");

    /**
     * The group order must match the constructor's parameter order, because apply passes the
     * decoded values positionally to DuneDensityFunction::new.
     */
    public static final MapCodec<DuneDensityFunction> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            DensityFunction.HOLDER_HELPER_CODEC.fieldOf("delegate").forGetter(DuneDensityFunction::delegate),
            Codec.DOUBLE.fieldOf("min").forGetter(DuneDensityFunction::minVal),
            Codec.DOUBLE.fieldOf("max").forGetter(DuneDensityFunction::maxVal),
            IslandCodecs.ISLAND.fieldOf("island").forGetter(DuneDensityFunction::island),
            IslandCodecs.DUNE.fieldOf("dune").forGetter(DuneDensityFunction::dune),
            Codec.INT.fieldOf("sea_level").forGetter(DuneDensityFunction::seaLevel),
            DensityFunction.HOLDER_HELPER_CODEC.fieldOf("surface_probe").forGetter(DuneDensityFunction::surfaceProbe)
    ).apply(instance, DuneDensityFunction::new));

    static {
        // The supplier reads MAP_CODEC only when the register resolves it, and it is registered
        // under the id dune.
        DENSITY_TYPES.register("dune", () -> MAP_CODEC);
    }

    @Override
    public double compute(FunctionContext ctx) {
        int x = ctx.blockX();
        int y = ctx.blockY();
        int z = ctx.blockZ();

        // islandFactor runs first so the column cache is current before delegateSurface may read
        // it.
        double island = islandFactor(x, z);
        double delegated = delegate.compute(ctx);
        // Fully island columns keep the delegate's value untouched and skip the dune noise and
        // surface scan entirely.
        if (island >= 1.0) return delegated;

        double duneSurfaceY = seaLevel + duneNoise.height(x, z);
        // Only partly island columns (0 < factor < 1) pay for the surface scan. Columns with
        // factor 0 or less aim at the dune height itself.
        double target = (island > 0.0) ? delegateSurface(x, z) : duneSurfaceY;

        return blender.blend(delegated, island, duneSurfaceY, target, y);
    }

    @Override
    public void fillArray(double[] array, ContextProvider provider) {

        for (int i = 0; i < array.length; i++) {
            // Each index goes through compute, so consecutive indices in one column reuse the
            // cached factor and surface.
            array[i] = compute(provider.forIndex(i));
        }
    }

    @Override
    public DensityFunction mapAll(DensityFunction.Visitor visitor) {
        // The copy gets the mapped delegate and probe but rebuilds the island field, dune noise,
        // blender and a fresh per-thread cache from the same settings.
        return visitor.apply(new DuneDensityFunction(
                delegate.mapAll(visitor),
                minVal,
                maxVal,
                island,
                dune,
                seaLevel,
                surfaceProbe.mapAll(visitor)
        ));
    }

    @Override
    public double minValue() {

        // Widens the reported bound to at least -1: a min of -0.5 reports -1.0, while a min of -2
        // stays -2.
        return Math.min(minVal, -1.0);
    }

    @Override
    public double maxValue() {

        // Widens the reported bound to at least 1: a max of 0.4 reports 1.0, while a max of 3
        // stays 3.
        return Math.max(maxVal, 1.0);
    }

    @Override
    public KeyDispatchDataCodec<? extends DensityFunction> codec() {
        return KeyDispatchDataCodec.of(MAP_CODEC);
    }

    public static final int DEEP_DARK_TOP_Y = 30;
}
