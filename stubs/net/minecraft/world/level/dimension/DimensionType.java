// Stand-in for Minecraft's DimensionType: carries nothing the mod reads.
package net.minecraft.world.level.dimension;

public record DimensionType() {}
