// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.AbstractButton: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.components;

public abstract class AbstractButton extends net.minecraft.client.gui.components.AbstractWidget {
}
