// Stand-in for Minecraft's RecipeProvider: writes each saved recipe to data/<ns>/recipe/ and its
// advancement to data/<ns>/advancement/ in the pack output, as pretty-printed JSON.
package net.minecraft.data.recipes;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;

public abstract class RecipeProvider implements DataProvider {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private final PackOutput output;

    /**
     * The registries argument is ignored; the game's provider waits on it before building recipes.
     */
    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
    }

    protected abstract void buildRecipes(RecipeOutput output);

    /** The criterion "has this item in the inventory". */
    protected static JsonObject has(Item item) {
        JsonObject predicate = new JsonObject();
        predicate.addProperty("items", ShapedRecipeBuilder.id(item).toString());
        JsonArray items = new JsonArray();
        items.add(predicate);
        JsonObject conditions = new JsonObject();
        conditions.add("items", items);
        return ShapedRecipeBuilder.criterion("minecraft:inventory_changed", conditions);
    }

    @Override
    public void run() {
        buildRecipes((id, recipe, advancementId, advancement) -> {
            write("recipe", id.getNamespace(), id.getPath(), recipe);
            write("advancement", advancementId.getNamespace(), advancementId.getPath(), advancement);
        });
    }

    private void write(String kind, String namespace, String path, JsonObject json) {
        Path file = output.getOutputFolder().resolve("data/" + namespace + "/" + kind + "/" + path + ".json");
        try {
            Files.createDirectories(file.getParent());
            // Writes straight to disk on every run; the game goes through a hash cache and skips
            // unchanged files.
            Files.writeString(file, GSON.toJson(json) + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
