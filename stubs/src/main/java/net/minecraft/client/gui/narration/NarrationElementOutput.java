// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.narration.NarrationElementOutput: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
