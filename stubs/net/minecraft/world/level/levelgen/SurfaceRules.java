// Stand-in for Minecraft's SurfaceRules: a rule gives the block for a solid position from its biome
// and its depth below the column's top solid block (0 at the top), or null when it does not apply.
package net.minecraft.world.level.levelgen;

import java.util.Arrays;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.placement.CaveSurface;

public final class SurfaceRules {
    private SurfaceRules() {}

    public interface RuleSource {
        BlockState tryApply(Holder<Biome> biome, int depth);
    }

    public interface ConditionSource {
        boolean test(Holder<Biome> biome, int depth);
    }

    public static RuleSource state(BlockState state) {
        return (biome, depth) -> state;
    }

    /** The first rule that applies wins. */
    public static RuleSource sequence(RuleSource... rules) {
        return (biome, depth) -> Arrays.stream(rules).map(r -> r.tryApply(biome, depth))
                .filter(s -> s != null).findFirst().orElse(null);
    }

    public static RuleSource ifTrue(ConditionSource condition, RuleSource rule) {
        return (biome, depth) -> condition.test(biome, depth) ? rule.tryApply(biome, depth) : null;
    }

    @SafeVarargs
    public static ConditionSource isBiome(ResourceKey<Biome>... biomes) {
        return (biome, depth) -> Arrays.stream(biomes).anyMatch(biome::is);
    }

    /** True down to offset blocks below the floor surface; the stand-in has floors only. */
    public static ConditionSource stoneDepthCheck(int offset, boolean addSurfaceDepth, int secondaryDepthRange,
                                                  CaveSurface surfaceType) {
        // addSurfaceDepth and secondaryDepthRange are ignored here; Minecraft deepens the check by
        // surface noise when they are set.
        return (biome, depth) -> depth <= offset;
    }
}
