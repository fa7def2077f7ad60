// Stand-in for Minecraft 1.20.1's net.minecraft.resources.ResourceKey: holds only what Haunted Hallows uses.
package net.minecraft.resources;

public class ResourceKey<T> {
}
