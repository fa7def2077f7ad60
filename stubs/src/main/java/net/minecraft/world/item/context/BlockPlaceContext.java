// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.context.BlockPlaceContext: holds only what Haunted Hallows uses.
package net.minecraft.world.item.context;

public class BlockPlaceContext extends net.minecraft.world.item.context.UseOnContext {
}
