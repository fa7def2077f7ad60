// Stand-in for Minecraft 1.20.1's net.minecraft.core.Holder: holds only what Haunted Hallows uses.
package net.minecraft.core;

public interface Holder<T> {
    public static class Reference<T> implements net.minecraft.core.Holder<T> {
    }
}
