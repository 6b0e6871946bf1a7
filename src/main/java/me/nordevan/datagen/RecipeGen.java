/*
 * Generates one shaped crafting recipe for the dune compass: a compass in the centre, amethyst
 * shards to its left, right and above, and dirt below. The recipe unlocks once the player has a
 * compass.
 */
package me.nordevan.datagen;

import java.util.concurrent.CompletableFuture;

import me.nordevan.item.ModItems;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.conditions.IConditionBuilder;

public class RecipeGen extends RecipeProvider implements IConditionBuilder {

    public RecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    @Override
    protected void buildRecipes(RecipeOutput output) {
        // Spaces in a pattern row are empty slots, and every letter used needs a define. Calling
        // save with no id names the recipe after the result item.
        ShapedRecipeBuilder.shaped(RecipeCategory.TOOLS, ModItems.DUNE_COMPASS.get())
                .pattern(" A ")
                .pattern("ACA")
                .pattern(" D ")
                .define('A', Items.AMETHYST_SHARD)
                .define('C', Items.COMPASS)
                .define('D', Items.DIRT)
                .unlockedBy("has_compass", has(Items.COMPASS))
                .save(output);
    }
}
