// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.BaseEntityBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

public abstract class BaseEntityBlock extends net.minecraft.world.level.block.Block implements net.minecraft.world.level.block.EntityBlock {
}
