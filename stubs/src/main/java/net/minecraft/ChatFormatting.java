// Stand-in for Minecraft 1.20.1's net.minecraft.ChatFormatting: holds only what Haunted Hallows uses.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED('4', 0xAA0000), GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA), DARK_GRAY('8', 0x555555), BLUE('9', 0x5555FF), GREEN('a', 0x55FF55),
    AQUA('b', 0x55FFFF), RED('c', 0xFF5555), LIGHT_PURPLE('d', 0xFF55FF), YELLOW('e', 0xFFFF55), WHITE('f', 0xFFFFFF), BOLD('l', null);
    private final char code;
    private final Integer color;
    ChatFormatting(char code, Integer color) { this.code = code; this.color = color; }
    public Integer m_126665_() { return color; }
    public boolean m_126661_() { return color != null; }
    public String toString() { return "\u00a7" + code; }
}
