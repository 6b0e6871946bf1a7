// Stand-in for Minecraft's GameRules: passed through by the mod, never read.
package net.minecraft.world.level;

public class GameRules {}
