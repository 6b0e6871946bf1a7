// Stand-in for Minecraft's CarvingMask: the cells of a chunk that carvers must leave alone.
package net.minecraft.world.level.chunk;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;

public final class CarvingMask {
    private final Set<BlockPos> cells = new HashSet<>();

    public void set(int x, int y, int z) {
        cells.add(new BlockPos(x, y, z));
    }

    public boolean get(int x, int y, int z) {
        return cells.contains(new BlockPos(x, y, z));
    }

    public Stream<BlockPos> stream() {
        return cells.stream();
    }
}
