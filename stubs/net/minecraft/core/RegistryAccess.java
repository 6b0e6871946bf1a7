// Stand-in for Minecraft's RegistryAccess: the world's data registries, of which only the biomes are
// looked up. A vanilla biome is built in; any other is read from its data pack JSON on the classpath,
// and the lookup throws when that file is missing, as the game does for an unknown key.
package net.minecraft.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonParser;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceLocation, Holder<?>> biomes = new ConcurrentHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> HolderGetter<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registry) {
        // Only biomes here; the game serves every registry.
        if (!registry.equals(Registries.BIOME)) throw new IllegalStateException("Registry not found: " + registry);
        return key -> (Holder<T>) biomes.computeIfAbsent(key.location(),
                id -> new Holder<>(key, (T) biome(id)));
    }

    private static Biome biome(ResourceLocation id) {
        // Vanilla biomes all get 0.8 here; the game's vary.
        if (id.getNamespace().equals("minecraft")) return new Biome(0.8F);
        String path = "data/" + id.getNamespace() + "/worldgen/biome/" + id.getPath() + ".json";
        InputStream in = RegistryAccess.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new IllegalStateException("Missing key in worldgen/biome: " + id);
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Biome(JsonParser.parseReader(reader).getAsJsonObject().get("temperature").getAsFloat());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
