// Stand-in for Minecraft's WorldPresets: the normal world is an overworld of plains on gentle hills
// (ground up to Y 66 to 82) with grass over three blocks of dirt over stone, sea level 63.
package net.minecraft.world.level.levelgen.presets;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.NoiseRouter;
import net.minecraft.world.level.levelgen.NoiseSettings;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.placement.CaveSurface;

public final class WorldPresets {
    private WorldPresets() {}

    public static WorldDimensions createNormalWorldDimensions(RegistryAccess registries) {
        Holder<Biome> plains = registries.<Biome>lookupOrThrow(Registries.BIOME).getOrThrow(Biomes.PLAINS);
        BiomeSource biomes = new BiomeSource() {
            @Override
            protected Stream<Holder<Biome>> collectPossibleBiomes() {
                return Stream.of(plains);
            }

            @Override
            public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) {
                return plains;
            }

            @Override
            protected MapCodec<? extends BiomeSource> codec() {
                return MapCodec.unit(this);
            }
        };
        DensityFunction zero = new Density(false), hills = new Density(true);
        NoiseRouter router = new NoiseRouter(zero, zero, zero, zero, zero, zero, zero, zero, zero, zero,
                hills, hills, zero, zero, zero);
        SurfaceRules.RuleSource grass = SurfaceRules.sequence(
                SurfaceRules.ifTrue(SurfaceRules.stoneDepthCheck(0, false, 0, CaveSurface.FLOOR),
                        SurfaceRules.state(Blocks.GRASS_BLOCK.defaultBlockState())),
                SurfaceRules.ifTrue(SurfaceRules.stoneDepthCheck(3, false, 0, CaveSurface.FLOOR),
                        SurfaceRules.state(Blocks.DIRT.defaultBlockState())));
        NoiseGeneratorSettings settings = new NoiseGeneratorSettings(new NoiseSettings(-64, 384),
                Blocks.STONE.defaultBlockState(), Blocks.WATER.defaultBlockState(), router, grass, List.of(),
                63, false, true, true, false);
        LevelStem overworld = new LevelStem(Holder.direct(new DimensionType()),
                new NoiseBasedChunkGenerator(biomes, Holder.direct(settings)));
        // Only the overworld, unlike Minecraft's normal preset, which also has the Nether and the
        // End.
        return new WorldDimensions(Map.of(LevelStem.OVERWORLD, overworld));
    }

    /** Zero everywhere, or the hills: positive below a surface at Y 74 +- 8, within -1..1. */
    private record Density(boolean hills) implements DensityFunction {
        @Override
        public double compute(FunctionContext c) {
            if (!hills) return 0.0;
            // Fixed terrain from sines of the coordinates, not seeded noise as in Minecraft: at X
            // 0 the surface is Y 74, so Y 70 gives 0.5, solid.
            double surface = 74.0 + 8.0 * Math.sin(c.blockX() / 96.0) * Math.cos(c.blockZ() / 128.0);
            return Math.max(-1.0, Math.min(1.0, (surface - c.blockY()) / 8.0));
        }

        @Override
        public void fillArray(double[] array, ContextProvider provider) {
            for (int i = 0; i < array.length; i++) array[i] = compute(provider.forIndex(i));
        }

        @Override
        public DensityFunction mapAll(Visitor visitor) {
            return visitor.apply(this);
        }

        @Override
        public double minValue() {
            return hills ? -1.0 : 0.0;
        }

        @Override
        public double maxValue() {
            return hills ? 1.0 : 0.0;
        }

        @Override
        public KeyDispatchDataCodec<? extends DensityFunction> codec() {
            return KeyDispatchDataCodec.of(MapCodec.unit(this));
        }
    }
}
