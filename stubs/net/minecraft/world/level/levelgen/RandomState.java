// Stand-in for Minecraft's RandomState: passed through by the mod, never read.
package net.minecraft.world.level.levelgen;

public class RandomState {}
