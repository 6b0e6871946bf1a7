/*
 * Registers the mod's items and data component types under the everflowingsands namespace through
 * NeoForge deferred registers; the holders resolve once those registers have run registration.
 */
package me.nordevan.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "everflowingsands");

    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "everflowingsands");

    /**
     * A block position saved with the stack and synced to clients; the compass sets it to its
     * target centre or removes it.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BlockPos>> COMPASS_TARGET =
            COMPONENTS.register("compass_target", () -> DataComponentType.<BlockPos>builder()
                    .persistent(BlockPos.CODEC)
                    .networkSynchronized(BlockPos.STREAM_CODEC)
                    .build());

    /**
     * stacksTo(1) keeps each compass in its own stack, so each one carries its own target.
     */
    public static final DeferredHolder<Item, DuneCompassItem> DUNE_COMPASS = ITEMS.register(
            "dune_compass",
            () -> new DuneCompassItem(new Item.Properties().stacksTo(1)));

    private ModItems() {}
}
