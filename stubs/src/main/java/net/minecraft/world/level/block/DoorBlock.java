// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.DoorBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

public class DoorBlock extends net.minecraft.world.level.block.Block {
}
