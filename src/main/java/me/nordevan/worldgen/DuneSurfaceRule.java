package me.nordevan.worldgen;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.placement.CaveSurface;

// Dune surface rule: sand near the floor surface with sandstone beneath it.
final class DuneSurfaceRule {
    private DuneSurfaceRule() {}

    static SurfaceRules.RuleSource create() {
        SurfaceRules.RuleSource sand = SurfaceRules.state(Blocks.SAND.defaultBlockState());
        SurfaceRules.RuleSource sandstone = SurfaceRules.state(Blocks.SANDSTONE.defaultBlockState());

        // The sequence uses the first matching rule: floor depth up to 9 gives sand, the next 4
        // give sandstone, and deeper blocks match nothing here.
        SurfaceRules.RuleSource layered = SurfaceRules.sequence(
                SurfaceRules.ifTrue(SurfaceRules.stoneDepthCheck(9, false, 0, CaveSurface.FLOOR), sand),
                SurfaceRules.ifTrue(SurfaceRules.stoneDepthCheck(13, false, 0, CaveSurface.FLOOR), sandstone));

        // Scope to the dune_sea biome only: other biomes keep their own surface blocks.
        return SurfaceRules.ifTrue(SurfaceRules.isBiome(DuneBiomeSource.DUNE_SEA), layered);
    }
}
