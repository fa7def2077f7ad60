// Stand-in for Minecraft 1.20.1's net.minecraft.world.BossEvent: holds only what Haunted Hallows uses.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

/**
 * Holds no UUID, unlike Minecraft's boss event, and only three bar colours and one overlay.
 */
public abstract class BossEvent {
    protected Component name;
    protected float progress = 1.0F;
    protected BossBarColor color;
    protected BossBarOverlay overlay;
    public BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) { this.name = name; this.color = color; this.overlay = overlay; }
    public void m_6456_(Component name) { this.name = name; }
    public void m_142711_(float progress) { this.progress = progress; }
    public void m_6451_(BossBarColor color) { this.color = color; }
    public enum BossBarColor {
        BLUE, RED, PURPLE
    }
    public enum BossBarOverlay {
        PROGRESS
    }
}
