// Stand-in for Minecraft's DataProvider: one part of the data generator's output.
package net.minecraft.data;

import java.io.IOException;

public interface DataProvider {
    void run() throws IOException;
}
