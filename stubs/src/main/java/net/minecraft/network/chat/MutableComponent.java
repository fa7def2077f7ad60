// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.MutableComponent: holds only what Haunted Hallows uses.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.ChatFormatting;

public class MutableComponent implements net.minecraft.network.chat.Component {
    public final String text, key;
    public final Object[] args;
    private Style style = Style.f_131099_;
    private final List<Component> siblings = new ArrayList<>();
    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }
    public String m_214077_() {
        if (key == null) return text;
        if (args.length == 0) return key;
        return key + Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).collect(Collectors.joining(", ", "[", "]"));
    }
    public Style m_7383_() { return style; }
    public List<Component> m_7360_() { return siblings; }
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }
    public MutableComponent m_130948_(Style s) { style = s; return this; }
    public MutableComponent m_130940_(ChatFormatting f) { style = style.m_131157_(f); return this; }
    public MutableComponent withStyle(ChatFormatting f) { return m_130940_(f); }
    public MutableComponent m_130944_(ChatFormatting... fs) { for (ChatFormatting f : fs) m_130940_(f); return this; }
    public String toString() { return getString(); }
}
