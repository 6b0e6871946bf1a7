// Stand-in for Minecraft's PackOutput: the folder the data generator writes a pack into.
package net.minecraft.data;

import java.nio.file.Path;

public record PackOutput(Path getOutputFolder) {}
