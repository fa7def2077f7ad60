// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.inventory.PageButton: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;

public class PageButton extends net.minecraft.client.gui.components.Button {
    public final boolean isForward;
    /**
     * playTurnSound is ignored; Minecraft's button plays a page-turn sound.
     */
    public PageButton(int x, int y, boolean isForward, OnPress onPress, boolean playTurnSound) {
        super(x, y, 23, 13, Component.m_237119_(), onPress);
        this.isForward = isForward;
    }
}
