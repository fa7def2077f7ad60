// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.Screen: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
