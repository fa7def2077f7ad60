// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component: holds only what Haunted Hallows uses.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    String m_214077_();
    Style m_7383_();
    List<Component> m_7360_();
    default String getString() { StringBuilder b = new StringBuilder(m_214077_()); for (Component c : m_7360_()) b.append(c.getString()); return b.toString(); }
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent literal(String text) { return m_237113_(text); }
    static MutableComponent m_237115_(String key) { return m_237110_(key); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent translatable(String key, Object... args) { return m_237110_(key, args); }
    static MutableComponent m_237119_() { return m_237113_(""); }
}
