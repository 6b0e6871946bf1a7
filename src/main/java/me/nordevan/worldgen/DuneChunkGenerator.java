/*
 * Noise chunk generator that shields the top of dune-sea columns from carvers. Before each carving
 * step it marks the upper blocks of every dune column in that step's carving mask. Then it lets
 * the normal carvers run.
 */
package me.nordevan.worldgen;

import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.CarvingMask;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.RandomState;

final class DuneChunkGenerator extends NoiseBasedChunkGenerator {

    private static final int SURFACE_BUFFER = 25;

    DuneChunkGenerator(BiomeSource biomeSource, Holder<NoiseGeneratorSettings> settings) {
        super(biomeSource, settings);
    }

    @Override
    public void applyCarvers(WorldGenRegion region, long seed, RandomState randomState,
                             BiomeManager biomeManager, StructureManager structureManager,
                             ChunkAccess chunk, GenerationStep.Carving step) {
        // The cast requires a ProtoChunk. The mask belongs to this carving step, so the marks are
        // laid down again for each step.
        CarvingMask mask = ((ProtoChunk) chunk).getOrCreateCarvingMask(step);
        protectDuneSurface(chunk, mask);
        // Marking must come before super, which runs the carvers against this mask.
        super.applyCarvers(region, seed, randomState, biomeManager, structureManager, chunk, step);
    }

    // Pre-marks the top blocks of dune columns in the carving mask so carvers skip them.
    private static void protectDuneSurface(ChunkAccess chunk, CarvingMask mask) {
        ChunkPos pos = chunk.getPos();
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                int x = pos.getMinBlockX() + localX;
                int z = pos.getMinBlockZ() + localZ;
                // Top Y from the worldgen surface heightmap. The biome is sampled at that height,
                // so a column counts as dune only if its surface is in the dune-sea biome.
                int topY = chunk.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
                boolean duneColumn = chunk
                        .getNoiseBiome(QuartPos.fromBlock(x), QuartPos.fromBlock(topY), QuartPos.fromBlock(z))
                        .is(DuneBiomeSource.DUNE_SEA);
                // Walks down from topY while blocksCarving holds; non-dune columns mark nothing.
                for (int y = topY; blocksCarving(duneColumn, topY, y); y--) {
                    mask.set(x, y, z);
                }
            }
        }
    }


    /**
     * Covers SURFACE_BUFFER blocks ending at topY. With topY 80, Y 80 down to 56 are protected and
     * Y 55 is not.
     */
    static boolean blocksCarving(boolean duneColumn, int topY, int y) {
        return duneColumn && y > topY - SURFACE_BUFFER;
    }
}
