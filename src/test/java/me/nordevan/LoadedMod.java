package me.nordevan;

import java.nio.file.Path;

import example.GameExample;

import net.neoforged.fml.ModContainer;

/** The mod, loaded once for all tests as the example loads it, with no config file. */
public final class LoadedMod {
    public static final ModContainer MOD = load();

    private LoadedMod() {}

    private static ModContainer load() {
        try {
            // The game folder is target, where no config file is written, so defaults apply.
            return GameExample.load(Path.of("target"));
        } catch (Exception e) {
            // The exception is wrapped so it can leave the static initializer.
            throw new IllegalStateException(e);
        }
    }
}
