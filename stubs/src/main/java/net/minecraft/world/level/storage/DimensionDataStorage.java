// Stand-in for Minecraft's DimensionDataStorage: saved data kept in <world>/data/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};
    private final Path dir;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dir) {
        this.dir = dir;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = dir.resolve(n + ".dat");
            if (!Files.exists(file)) return factory.constructor().get();
            // Files hold Java-serialized tags rather than NBT, and the factory's data fix type is
            // ignored, so no upgrade runs.
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                return factory.deserializer().apply((CompoundTag) in.readObject(), REGISTRIES);
            } catch (IOException | ClassNotFoundException e) {
                // A file that cannot be read stops the call, where the game logs the error and
                // starts from new data.
                throw new IllegalStateException("Could not read " + file, e);
            }
        });
    }

    /** Writes every dirty entry. */
    public void save() {
        try {
            Files.createDirectories(dir);
            for (Map.Entry<String, SavedData> e : cache.entrySet()) {
                if (!e.getValue().isDirty()) continue;
                try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(dir.resolve(e.getKey() + ".dat")))) {
                    out.writeObject(e.getValue().save(new CompoundTag(), REGISTRIES));
                }
                e.getValue().setDirty(false);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
