/*
 * Builds columns from the wrapped overworld generator for seed 12345. The spawn island at 0, 0
 * keeps the plain preset's height, plains biome and grass. Open dunes at 3500, 3500 are dune sea
 * over deep dark, with a fixed sand and sandstone layering and no carving in their top 25 blocks.
 * A generator that is not noise based passes through wrap unchanged.
 */
package me.nordevan.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.GameExample;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.CarvingMask;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.presets.WorldPresets;

import org.junit.jupiter.api.Test;

/** The overworld as the example builds it: the preset's generator, wrapped as the mixin does. */
class DuneWorldTest {
    static final long SEED = 12345L;
    /**
     * Built once through GameExample.overworld, which applies the same wrap as the mixin to the
     * normal preset's overworld generator.
     */
    static final NoiseBasedChunkGenerator WORLD = GameExample.overworld(SEED);

    @Test
    void islandCentreKeepsTheDelegatesTerrainAndBiome() {
        // The unwrapped preset generator, used only to compare the spawn column's top height.
        ChunkGenerator preset = WorldPresets.createNormalWorldDimensions(new RegistryAccess())
                .dimensions().get(LevelStem.OVERWORLD).generator();
        GameExample.Column centre = GameExample.column(WORLD, 0, 0);
        assertEquals(GameExample.column((NoiseBasedChunkGenerator) preset, 0, 0).top(), centre.top());
        assertTrue(centre.biomeAtTop().is(Biomes.PLAINS));
        assertTrue(centre.biomeAt(0).is(Biomes.PLAINS));
        assertEquals(Blocks.GRASS_BLOCK, block(centre, 0));
    }

    @Test
    void openDunesAreDuneSeaOverDeepDarkWithSandThenSandstone() {
        GameExample.Column dunes = GameExample.column(WORLD, 3500, 3500);
        assertTrue(dunes.biomeAtTop().is(DuneBiomeSource.DUNE_SEA));
        // Y 32 lies below this dune top yet is still dune sea; deep dark appears only lower down
        // at Y 0.
        assertTrue(dunes.biomeAt(32).is(DuneBiomeSource.DUNE_SEA));
        assertTrue(dunes.biomeAt(0).is(Biomes.DEEP_DARK));
        // Depth counts down from the top solid block: ten sand blocks (depths 0 to 9), four
        // sandstone (10 to 13), then stone at 14.
        for (int depth = 0; depth <= 9; depth++) assertEquals(Blocks.SAND, block(dunes, depth));
        for (int depth = 10; depth <= 13; depth++) assertEquals(Blocks.SANDSTONE, block(dunes, depth));
        assertEquals(Blocks.STONE, block(dunes, 14));
    }

    @Test
    void carvingMaskCoversDuneTopsButNotIslands() {
        int top = GameExample.column(WORLD, 3500, 3500).top();
        CarvingMask dunes = carve(3500, 3500);
        assertTrue(dunes.get(3500, top, 3500));
        assertTrue(dunes.get(3500, top - 24, 3500));
        // The mask covers the top and the 24 blocks below it, 25 cells in all, matching
        // blocksCarving in WorldgenRulesTest.
        assertFalse(dunes.get(3500, top - 25, 3500));
        // Island chunks keep an empty mask, so carvers run there as usual.
        assertEquals(0, carve(0, 0).stream().count());
    }

    @Test
    void aGeneratorThatIsNotNoiseBasedComesBackUnchanged() {
        // An anonymous plain ChunkGenerator that reuses WORLD's biome source, so only its type
        // differs from a noise generator.
        ChunkGenerator other = new ChunkGenerator(WORLD.getBiomeSource()) {};
        assertSame(other, DuneGeneratorFactory.wrap(other, SEED, new RegistryAccess().lookupOrThrow(Registries.BIOME)));
    }

    private static Block block(GameExample.Column column, int depth) {
        return column.chunk().getBlockState(new BlockPos(column.x(), column.top() - depth, column.z())).getBlock();
    }

    private static CarvingMask carve(int x, int z) {
        // Block coordinates become chunk coordinates by >> 4, for example 3500 >> 4 = 218.
        ProtoChunk chunk = new ProtoChunk(new ChunkPos(x >> 4, z >> 4), WORLD);
        WORLD.applyCarvers(null, SEED, null, null, null, chunk, GenerationStep.Carving.AIR);
        return chunk.getOrCreateCarvingMask(GenerationStep.Carving.AIR);
    }
}
