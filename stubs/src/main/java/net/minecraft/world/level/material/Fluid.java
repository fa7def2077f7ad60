// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.Fluid: holds only what Haunted Hallows uses.
package net.minecraft.world.level.material;

public class Fluid {
}
