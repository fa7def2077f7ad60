// Stand-in for Minecraft 1.20.1's net.minecraft.client.KeyMapping: holds only what Haunted Hallows uses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    public final String name, category;
    public final int key;
    public int clickCount;
    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.name = name; this.key = key; this.category = category;
    }
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
    /**
     * Printable codes show as their own character and all others as "key." plus the number, unlike
     * the game, which shows the key's localized name.
     */
    public Component m_90863_() { return Component.m_237113_(key > 32 && key < 127 ? String.valueOf((char) key) : "key." + key); }
}
