// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.Tooltip: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.components;

public class Tooltip {
}
