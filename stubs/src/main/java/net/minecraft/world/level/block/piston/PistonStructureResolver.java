// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.piston.PistonStructureResolver: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.piston;

public class PistonStructureResolver {
}
