// Stand-in for Minecraft's ChunkAccess: a chunk's blocks, heights and biomes.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class ChunkAccess {
    private final ChunkPos pos;

    protected ChunkAccess(ChunkPos pos) {
        this.pos = pos;
    }

    public ChunkPos getPos() {
        return pos;
    }

    /** The Y of the highest block the heightmap counts at this block column. */
    public abstract int getHeight(Heightmap.Types type, int x, int z);

    /** The biome of a 4x4x4 cell, in quart coordinates. */
    public abstract Holder<Biome> getNoiseBiome(int x, int y, int z);

    public abstract BlockState getBlockState(BlockPos pos);
}
