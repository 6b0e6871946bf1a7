// Stand-in for Minecraft's Climate: only the type of its sampler, which the stand-in never needs.
package net.minecraft.world.level.biome;

public final class Climate {
    private Climate() {}

    public interface Sampler {}
}
