// Stand-in for Minecraft's Holder: a value, with its registry key when it came from a registry.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key, T value) {
    public static <T> Holder<T> direct(T value) {
        return new Holder<>(null, value);
    }

    /**
     * A direct holder matches a null key here; the game's matches none.
     */
    public boolean is(ResourceKey<T> other) {
        return key == other;
    }
}
