// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.blockentity;

public interface BlockEntityRendererProvider<T extends net.minecraft.world.level.block.entity.BlockEntity> {
    public static class Context {
    }
}
