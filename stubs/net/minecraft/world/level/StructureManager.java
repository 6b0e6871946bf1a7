// Stand-in for Minecraft's StructureManager: passed through by the mod, never read.
package net.minecraft.world.level;

public class StructureManager {}
