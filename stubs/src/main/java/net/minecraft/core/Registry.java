// Stand-in for Minecraft 1.20.1's net.minecraft.core.Registry: holds only what Haunted Hallows uses.
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends java.lang.Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    ResourceLocation m_7981_(T value);
    T m_7745_(ResourceLocation id);
    int m_7447_(T value);
    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);
    Stream<Holder.Reference<T>> m_203611_();
    default ResourceLocation getKey(T value) { return m_7981_(value); }
    default int getId(T value) { return m_7447_(value); }
    default Optional<T> m_6612_(ResourceLocation id) { return Optional.ofNullable(m_7745_(id)); }
    default Optional<Holder.Reference<T>> getHolder(int id) { return m_203611_().filter(h -> m_7447_(h.m_203334_()) == id).findFirst(); }
    default Holder.Reference<T> m_246971_(ResourceKey<T> key) { return m_203636_(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key)); }
    default Iterable<Holder<T>> m_206058_(TagKey<T> tag) { return m_203611_().filter(h -> h.m_203656_(tag)).<Holder<T>>map(h -> h).toList(); }
    default HolderLookup<T> m_255303_() { return HolderLookup.of(this, x -> true); }
    static <V, T extends V> T register(Registry<? super V> registry, ResourceLocation id, T value) { ((MappedRegistry<? super V>) registry).add(id, value); return value; }
    static <V, T extends V> T register(Registry<? super V> registry, String id, T value) { return register(registry, new ResourceLocation(id), value); }
}
