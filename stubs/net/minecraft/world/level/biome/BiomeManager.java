// Stand-in for Minecraft's BiomeManager: passed through by the mod, never read.
package net.minecraft.world.level.biome;

public class BiomeManager {}
