// Stand-in for Minecraft's ProtoChunk: a chunk being generated. Its blocks are worked out on demand
// from the generator: solid where the final density is positive, the fluid below sea level, air
// above; a solid block takes the surface rule's block for its biome and its depth below the
// column's top solid block, else the default block. Heights count solid blocks only.
package net.minecraft.world.level.chunk;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;

public class ProtoChunk extends ChunkAccess {
    private final NoiseBasedChunkGenerator generator;
    private final NoiseGeneratorSettings settings;
    private final Map<GenerationStep.Carving, CarvingMask> carvingMasks = new EnumMap<>(GenerationStep.Carving.class);

    public ProtoChunk(ChunkPos pos, NoiseBasedChunkGenerator generator) {
        super(pos);
        this.generator = generator;
        this.settings = generator.generatorSettings().value();
    }

    public CarvingMask getOrCreateCarvingMask(GenerationStep.Carving step) {
        return carvingMasks.computeIfAbsent(step, s -> new CarvingMask());
    }

    /**
     * x and z must be world block coordinates here; Minecraft masks them to the chunk, so local
     * ones work there too.
     */
    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        int minY = settings.noiseSettings().minY();
        for (int y = minY + settings.noiseSettings().height() - 1; y >= minY; y--) {
            if (density(x, y, z) > 0.0) return y;
        }
        return minY - 1;
    }

    /**
     * This asks the biome source with a null sampler; Minecraft reads the biomes stored in the
     * chunk.
     */
    @Override
    public Holder<Biome> getNoiseBiome(int x, int y, int z) {
        return generator.getBiomeSource().getNoiseBiome(x, y, z, null);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        int x = pos.getX(), y = pos.getY(), z = pos.getZ();
        if (!(density(x, y, z) > 0.0)) {
            return y < settings.seaLevel() ? settings.defaultFluid() : Blocks.AIR.defaultBlockState();
        }
        int depth = getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z) - y;
        Holder<Biome> biome = getNoiseBiome(QuartPos.fromBlock(x), QuartPos.fromBlock(y), QuartPos.fromBlock(z));
        BlockState surface = settings.surfaceRule().tryApply(biome, depth);
        return surface != null ? surface : settings.defaultBlock();
    }

    private double density(int x, int y, int z) {
        return settings.noiseRouter().finalDensity().compute(new DensityFunction.SinglePointContext(x, y, z));
    }
}
