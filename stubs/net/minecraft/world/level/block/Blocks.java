// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the stand-in world use.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("minecraft:air");
    public static final Block STONE = new Block("minecraft:stone");
    public static final Block GRASS_BLOCK = new Block("minecraft:grass_block");
    public static final Block DIRT = new Block("minecraft:dirt");
    public static final Block WATER = new Block("minecraft:water");
    public static final Block SAND = new Block("minecraft:sand");
    public static final Block SANDSTONE = new Block("minecraft:sandstone");

    private Blocks() {}
}
