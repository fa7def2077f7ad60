// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.SimplePreparableReloadListener: holds only what Haunted Hallows uses.
package net.minecraft.server.packs.resources;

public abstract class SimplePreparableReloadListener<T> {
}
