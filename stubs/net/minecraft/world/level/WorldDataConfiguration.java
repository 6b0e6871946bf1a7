// Stand-in for Minecraft's WorldDataConfiguration: the data packs a new world starts with.
package net.minecraft.world.level;

public enum WorldDataConfiguration { DEFAULT }
