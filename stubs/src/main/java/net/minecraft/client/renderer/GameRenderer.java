// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.GameRenderer: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer;

public class GameRenderer {
    public final ItemInHandRenderer f_109055_;
    public GameRenderer(ItemInHandRenderer itemInHandRenderer) { f_109055_ = itemInHandRenderer; }
}
