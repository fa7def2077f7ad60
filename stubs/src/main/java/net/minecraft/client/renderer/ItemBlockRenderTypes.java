// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.ItemBlockRenderTypes: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;

public class ItemBlockRenderTypes {
    public static final Map<Block, RenderType> LAYERS = new HashMap<>();
    public static void setRenderLayer(Block block, RenderType type) { LAYERS.put(block, type); }
}
