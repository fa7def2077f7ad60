// Stand-in for Minecraft 1.20.1's net.minecraft.core.RegistryAccess: holds only what Haunted Hallows uses.
package net.minecraft.core;

public interface RegistryAccess {
}
