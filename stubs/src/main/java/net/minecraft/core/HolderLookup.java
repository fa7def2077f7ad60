// Stand-in for Minecraft 1.20.1's net.minecraft.core.HolderLookup: holds only what Haunted Hallows uses.
package net.minecraft.core;

import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

public interface HolderLookup<T> {
    Stream<Holder.Reference<T>> listElements();
    default HolderLookup<T> m_255348_(Predicate<T> filter) { return of(this::listElements, filter); }
    static <T> HolderLookup<T> of(Registry<T> registry, Predicate<T> filter) { return of(registry::m_203611_, filter); }
    static <T> HolderLookup<T> of(Supplier<Stream<Holder.Reference<T>>> source, Predicate<T> filter) {
        return () -> source.get().filter(h -> filter.test(h.m_203334_()));
    }
}
