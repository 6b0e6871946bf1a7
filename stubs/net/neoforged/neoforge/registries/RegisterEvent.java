// Stand-in for NeoForge's RegisterEvent: posted on the mod bus while the registries take entries;
// it keeps the keys of what was registered through it.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegisterEvent {
    private final List<ResourceKey<?>> registered = new ArrayList<>();

    public <T> void register(ResourceKey<? extends Registry<T>> registry, ResourceLocation id, Supplier<T> value) {
        // Unlike NeoForge, one event here fills every registry.
        Registry.of(registry).register(id, value.get());
        registered.add(ResourceKey.create(registry, id));
    }

    public List<ResourceKey<?>> getRegistered() {
        return registered;
    }
}
