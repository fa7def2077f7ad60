// Stand-in for Minecraft 1.20.1's net.minecraft.core.registries.BuiltInRegistries: holds only what Haunted Hallows uses.
package net.minecraft.core.registries;

public class BuiltInRegistries {
}
