/*
 * Checks what loading the mod leaves behind. The dune_compass item is a DuneCompassItem, and the
 * compass_target component type is registered. The dune density function type is the very
 * MAP_CODEC instance, and the only config is the COMMON spec.
 */
package me.nordevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Map;

import me.nordevan.config.DunesConfig;
import me.nordevan.item.DuneCompassItem;
import me.nordevan.item.ModItems;
import me.nordevan.worldgen.density.DuneDensityFunction;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

class EverflowingSandsTest {

    @Test
    void loadingRegistersTheCompassItsTargetTheDuneDensityTypeAndTheCommonConfig() {
        // Reading LoadedMod.MOD initialises that class, which loads the mod once before the
        // registry lookups below.
        Map<ModConfig.Type, ?> configs = LoadedMod.MOD.getConfigs();
        assertInstanceOf(DuneCompassItem.class, ModItems.DUNE_COMPASS.get());
        assertSame(ModItems.DUNE_COMPASS.get(), Registry.of(Registries.ITEM).get(id("dune_compass")));
        assertNotNull(Registry.of(Registries.DATA_COMPONENT_TYPE).get(id("compass_target")));
        assertNotNull(ModItems.COMPASS_TARGET.get());
        assertSame(DuneDensityFunction.MAP_CODEC, Registry.of(Registries.DENSITY_FUNCTION_TYPE).get(id("dune")));
        assertEquals(Map.of(ModConfig.Type.COMMON, DunesConfig.SPEC), configs);
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("everflowingsands", path);
    }
}
