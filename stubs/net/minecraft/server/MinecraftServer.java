// Stand-in for Minecraft's MinecraftServer: the members the mod's mixin calls.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.storage.WorldData;

public class MinecraftServer {
    private final WorldData worldData;
    private final RegistryAccess registries;

    public MinecraftServer(WorldData worldData, RegistryAccess registries) {
        this.worldData = worldData;
        this.registries = registries;
    }

    public WorldData getWorldData() {
        return worldData;
    }

    public RegistryAccess registryAccess() {
        return registries;
    }
}
