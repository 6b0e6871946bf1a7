// Stand-in for Minecraft's WorldGenRegion: passed through by the mod, never read.
package net.minecraft.server.level;

public class WorldGenRegion {}
