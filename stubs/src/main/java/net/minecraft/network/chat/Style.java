// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Style: holds only what Haunted Hallows uses.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Style {
    public static final Style f_131099_ = new Style(null, null, null);
    public final Integer color;
    public final Boolean bold, underlined;
    private Style(Integer color, Boolean bold, Boolean underlined) { this.color = color; this.bold = bold; this.underlined = underlined; }
    public Style m_178520_(int rgb) { return new Style(rgb, bold, underlined); }
    public Style m_131162_(Boolean underlined) { return new Style(color, bold, underlined); }
    /**
     * Formats other than colors and BOLD are ignored, unlike Minecraft.
     */
    public Style m_131157_(ChatFormatting f) { return f.m_126661_() ? new Style(f.m_126665_(), bold, underlined) : f == ChatFormatting.BOLD ? new Style(color, true, underlined) : this; }
    public String toString() { return "Style{color=" + color + ", bold=" + bold + ", underlined=" + underlined + "}"; }
}
