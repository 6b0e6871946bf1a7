// Stand-in for Minecraft's ServerLevel: a dimension on the server, with the world seed.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final long seed;

    public ServerLevel(ResourceKey<Level> dimension, long seed) {
        super(false, dimension);
        this.seed = seed;
    }

    public long getSeed() {
        return seed;
    }
}
