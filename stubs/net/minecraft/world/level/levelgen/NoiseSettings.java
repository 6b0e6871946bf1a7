// Stand-in for Minecraft's NoiseSettings: the lowest Y and the height a generator fills.
package net.minecraft.world.level.levelgen;

public record NoiseSettings(int minY, int height) {}
