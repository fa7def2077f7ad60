// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.ResourceManager: holds only what Haunted Hallows uses.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
