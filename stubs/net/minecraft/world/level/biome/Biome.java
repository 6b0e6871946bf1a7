// Stand-in for Minecraft's Biome: only its temperature is kept.
package net.minecraft.world.level.biome;

public record Biome(float getBaseTemperature) {}
