// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.blockentity.BlockEntityRenderer: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.blockentity;

public interface BlockEntityRenderer<T extends net.minecraft.world.level.block.entity.BlockEntity> {
}
