/*
 * Connects the mod to NeoForge when the constructor runs. The item, data component and density
 * function registers are attached to the mod bus, and the common config spec goes to the
 * container. A GatherDataEvent listener adds the recipe generator during data runs.
 */
package me.nordevan;

import me.nordevan.config.DunesConfig;
import me.nordevan.datagen.RecipeGen;
import me.nordevan.item.ModItems;
import me.nordevan.worldgen.density.DuneDensityFunction;

import net.minecraft.data.DataGenerator;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Entry class: hands the mod's registers, config and data generator to NeoForge.
 */
@Mod("everflowingsands")
public final class EverflowingSands {

    public EverflowingSands(IEventBus modBus, ModContainer container) {
        ModItems.ITEMS.register(modBus);
        ModItems.COMPONENTS.register(modBus);
        DuneDensityFunction.DENSITY_TYPES.register(modBus);
        container.registerConfig(ModConfig.Type.COMMON, DunesConfig.SPEC);
        modBus.addListener(GatherDataEvent.class, EverflowingSands::gatherData);
    }

    private static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        // The recipe provider takes part only in runs where includeServer is true.
        generator.addProvider(event.includeServer(),
                new RecipeGen(generator.getPackOutput(), event.getLookupProvider()));
    }
}
