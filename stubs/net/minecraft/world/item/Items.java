// Stand-in for Minecraft's Items: the vanilla items the mod names, in the item registry.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AMETHYST_SHARD = register("amethyst_shard");
    public static final Item COMPASS = register("compass");
    public static final Item DIRT = register("dirt");

    private Items() {}

    private static Item register(String name) {
        return Registry.of(Registries.ITEM).register(ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties()));
    }
}
