// Stand-in for Minecraft's QuartPos: biomes are stored per 4x4x4 cell ("quart").
package net.minecraft.core;

public final class QuartPos {
    private QuartPos() {}

    public static int fromBlock(int block) {
        return block >> 2;
    }

    public static int toBlock(int quart) {
        return quart << 2;
    }
}
