// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font: holds only what Haunted Hallows uses.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;

public class Font {
    public final int f_92806_ = 9;
    /**
     * Each character counts as 6 pixels here, § codes included; Minecraft uses each glyph's own
     * advance.
     */
    public int m_92895_(String text) { return text.length() * 6; }
    public int m_92852_(Component text) { return m_92895_(text.getString()); }
    public int m_92724_(FormattedCharSequence text) { return m_92895_(text.getString()); }
    public List<FormattedCharSequence> m_92923_(Component text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (line.length() > 0 && m_92895_(line + " " + word) > width) {
                    String done = line.toString();
                    lines.add(() -> done);
                    line.setLength(0);
                }
                line.append(line.length() > 0 ? " " : "").append(word);
            }
            String last = line.toString();
            lines.add(() -> last);
        }
        return lines;
    }
    public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        return (int) x + m_92852_(text);
    }
    public enum DisplayMode {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET;
    }
}
