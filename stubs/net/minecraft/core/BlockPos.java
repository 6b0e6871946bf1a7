// Stand-in for Minecraft's BlockPos: an integer block position.
package net.minecraft.core;

import com.mojang.serialization.Codec;

public record BlockPos(int getX, int getY, int getZ) {
    public static final Codec<BlockPos> CODEC = new Codec<>() {};
    /** The network codec; a plain descriptor like CODEC. */
    public static final Codec<BlockPos> STREAM_CODEC = new Codec<>() {};

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + getX + ", y=" + getY + ", z=" + getZ + "}";
    }
}
