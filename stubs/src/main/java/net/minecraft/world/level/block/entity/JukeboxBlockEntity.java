// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.JukeboxBlockEntity: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.entity;

public class JukeboxBlockEntity extends net.minecraft.world.level.block.entity.BlockEntity implements net.minecraft.world.Container {
}
