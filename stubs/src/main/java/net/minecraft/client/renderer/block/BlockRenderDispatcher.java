// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.block.BlockRenderDispatcher: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.block;

public class BlockRenderDispatcher {
}
