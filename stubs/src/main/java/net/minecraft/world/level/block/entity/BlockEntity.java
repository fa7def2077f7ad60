// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.BlockEntity: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
