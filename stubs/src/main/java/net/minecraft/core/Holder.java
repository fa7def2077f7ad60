// Stand-in for Minecraft 1.20.1's net.minecraft.core.Holder: holds only what Haunted Hallows uses.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T m_203334_();
    Optional<ResourceKey<T>> m_203543_();
    default boolean m_203656_(TagKey<T> tag) { return m_203543_().map(k -> tag.contains(k.m_135782_())).orElse(false); }
    default boolean is(TagKey<T> tag) { return m_203656_(tag); }
    default boolean m_203373_(ResourceLocation id) { return m_203543_().map(k -> k.m_135782_().equals(id)).orElse(false); }
    public static class Reference<T> implements net.minecraft.core.Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
        public T m_203334_() { return value; }
        public ResourceKey<T> m_205785_() { return key; }
        public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); }
        public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
