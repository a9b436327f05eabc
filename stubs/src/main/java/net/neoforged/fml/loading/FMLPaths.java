// Stand-in for FML's FMLPaths: folders under the game folder.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private static Path gameDir;
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** Sets the game folder and creates the folders under it. */
    public static void loadAbsolutePaths(Path gameDirectory) {
        gameDir = gameDirectory;
        try {
            for (FMLPaths p : values()) Files.createDirectories(p.get());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Path get() {
        return gameDir.resolve(relative);
    }
}
