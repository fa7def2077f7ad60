// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.Button: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.components;

public class Button extends net.minecraft.client.gui.components.AbstractButton {
}
