// Stand-in for Minecraft's BiomeSource: gives the biome of each 4x4x4 cell.
package net.minecraft.world.level.biome;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;

public abstract class BiomeSource {
    /**
     * Recollected on each call, unlike Minecraft, which caches one immutable set.
     */
    public Set<Holder<Biome>> possibleBiomes() {
        return collectPossibleBiomes().collect(Collectors.toCollection(LinkedHashSet::new));
    }

    protected abstract Stream<Holder<Biome>> collectPossibleBiomes();

    public abstract Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler);

    protected abstract MapCodec<? extends BiomeSource> codec();
}
