// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font: holds only what Haunted Hallows uses.
package net.minecraft.client.gui;

public class Font {
    public enum DisplayMode {
        ;
    }
}
