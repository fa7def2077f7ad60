// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.DimensionDataStorage: holds only what Haunted Hallows uses.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> data = new HashMap<>();
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) { return (T) data.computeIfAbsent(name, k -> create.get()); }
    public <T extends SavedData> T computeIfAbsent(Function<CompoundTag, T> load, Supplier<T> create, String name) { return m_164861_(load, create, name); }
}
