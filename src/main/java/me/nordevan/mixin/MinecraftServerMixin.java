package me.nordevan.mixin;

import me.nordevan.worldgen.DuneGeneratorFactory;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.dimension.LevelStem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Turns the overworld into the dune sea: the overworld LevelStem that createLevels reads, before the
 * overworld ServerLevel is built from it, gets the wrapped generator. The LEVEL_STEM registry itself
 * is left alone, since DuneBiomeSource could not be saved there.
 */
@Mixin(MinecraftServer.class)
public abstract class MinecraftServerMixin {

    /**
     * ordinal 0 is the first LevelStem local stored in createLevels. The stem returned here
     * replaces it before the overworld ServerLevel is built.
     */
    @ModifyVariable(method = "createLevels", at = @At("STORE"), ordinal = 0)
    private LevelStem everflowingsands$duneSea(LevelStem overworld) {
        MinecraftServer server = (MinecraftServer) (Object) this;
        // The dimension type is kept and only the generator is swapped. The seed comes from the
        // world options, so islands and dunes follow the world's seed.
        return new LevelStem(overworld.type(), DuneGeneratorFactory.wrap(overworld.generator(),
                server.getWorldData().worldGenOptions().seed(),
                server.registryAccess().lookupOrThrow(Registries.BIOME)));
    }
}
