// Stand-in for Minecraft 1.20.1's net.minecraft.core.MappedRegistry: holds only what Haunted Hallows uses.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> list = new ArrayList<>();
    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    /**
     * Never frozen, so adding always succeeds, unlike Minecraft's registry, which rejects
     * registration once frozen.
     */
    public synchronized void add(ResourceLocation id, T value) {
        Holder.Reference<T> h = new Holder.Reference<>(ResourceKey.m_135785_(key, id), value);
        Holder.Reference<T> old = byId.put(id, h);
        if (old != null) { byValue.remove(old.m_203334_()); list.remove(old.m_203334_()); }
        byValue.put(value, h); list.add(value);
    }
    public ResourceKey<? extends Registry<T>> key() { return key; }
    public ResourceLocation m_7981_(T value) { Holder.Reference<T> h = byValue.get(value); return h == null ? null : h.m_205785_().m_135782_(); }
    public T m_7745_(ResourceLocation id) { Holder.Reference<T> h = id == null ? null : byId.get(id); return h == null ? null : h.m_203334_(); }
    public int m_7447_(T value) { return list.indexOf(value); }
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key) { return Optional.ofNullable(byId.get(key.m_135782_())); }
    public Stream<Holder.Reference<T>> m_203611_() { return new ArrayList<>(byId.values()).stream(); }
    public Iterator<T> iterator() { return new ArrayList<>(list).iterator(); }
}
