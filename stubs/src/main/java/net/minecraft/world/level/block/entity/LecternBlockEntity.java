// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.LecternBlockEntity: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.entity;

public class LecternBlockEntity extends net.minecraft.world.level.block.entity.BlockEntity {
}
