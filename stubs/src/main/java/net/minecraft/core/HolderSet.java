// Stand-in for Minecraft 1.20.1's net.minecraft.core.HolderSet: holds only what Haunted Hallows uses.
package net.minecraft.core;

import java.util.List;

public interface HolderSet<T> {
    boolean m_203333_(Holder<T> holder);
    static <T> HolderSet<T> m_205800_(List<? extends Holder<T>> holders) { List<? extends Holder<T>> copy = List.copyOf(holders); return copy::contains; }
}
