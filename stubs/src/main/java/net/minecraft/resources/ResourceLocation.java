// Stand-in for Minecraft 1.20.1's net.minecraft.resources.ResourceLocation: holds only what Haunted Hallows uses.
package net.minecraft.resources;

public class ResourceLocation {
}
