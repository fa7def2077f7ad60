// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.DimensionDataStorage: holds only what Haunted Hallows uses.
package net.minecraft.world.level.storage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> data = new HashMap<>();
    /** host-internal: the folder the level's saved data is kept in between starts (null: memory only) */
    public Path folder;
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) data.computeIfAbsent(name, k -> {
            Path file = folder == null ? null : folder.resolve(name + ".dat");
            if (file == null || !Files.exists(file)) return create.get();
            // Files are read as plain, uncompressed NBT here, while Minecraft reads saved data as
            // gzip-compressed NBT.
            try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
                return load.apply(CompoundTag.read(in).m_128469_("data"));
            } catch (IOException e) {
                // A failed read throws here, while Minecraft logs the error and creates fresh
                // data.
                throw new UncheckedIOException(e);
            }
        });
    }
    /** host-internal: writes each changed saved data to its file */
    public void save() throws IOException {
        if (folder == null) return;
        Files.createDirectories(folder);
        for (Map.Entry<String, SavedData> e : data.entrySet()) {
            if (!e.getValue().m_77764_()) continue;
            CompoundTag root = new CompoundTag();
            root.m_128365_("data", e.getValue().m_7176_(new CompoundTag()));
            // Writes uncompressed NBT without the DataVersion entry that Minecraft adds.
            try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(folder.resolve(e.getKey() + ".dat")))) {
                root.write(out);
            }
            e.getValue().m_77760_(false);
        }
    }
    public <T extends SavedData> T computeIfAbsent(Function<CompoundTag, T> load, Supplier<T> create, String name) { return m_164861_(load, create, name); }
}
