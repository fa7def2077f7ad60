// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.MutableComponent: holds only what Haunted Hallows uses.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import net.minecraft.ChatFormatting;
import net.minecraft.server.packs.resources.ResourceManager;

public class MutableComponent implements net.minecraft.network.chat.Component {
    public final String text, key;
    public final Object[] args;
    private Style style = Style.f_131099_;
    private final List<Component> siblings = new ArrayList<>();
    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }
    public String m_214077_() {
        if (key == null) return text;
        String format = Language.TABLE.get(key);
        // A missing key shows the key with its arguments in brackets, e.g. "a.b[x, 2]", while
        // vanilla shows only the key, since the key itself becomes the format.
        if (format == null) { // a missing key stays raw
            if (args.length == 0) return key;
            return key + Arrays.stream(args).map(MutableComponent::string).collect(Collectors.joining(", ", "[", "]"));
        }
        Matcher m = ARGUMENT.matcher(format);
        StringBuilder b = new StringBuilder();
        int next = 0;
        while (m.find()) {
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            // An index past the last argument becomes empty text here, while vanilla's translation
            // fails to decompose and shows the whole format unexpanded.
            m.appendReplacement(b, Matcher.quoteReplacement(m.group().equals("%%") ? "%" : i < args.length ? string(args[i]) : ""));
        }
        return m.appendTail(b).toString();
    }
    private static String string(Object arg) { return arg instanceof Component c ? c.getString() : String.valueOf(arg); }
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s|%%");

    /** The host's language: every assets/<namespace>/lang/en_us.json on the class path, read once. */
    private static final class Language {
        static final Map<String, String> TABLE = new HashMap<>();
        static {
            ResourceManager.classpath().m_214159_("lang", id -> id.m_135815_().equals("lang/en_us.json")).values().forEach(lang -> {
                try (Reader in = new InputStreamReader(lang.m_215507_(), StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(in).getAsJsonObject().entrySet().forEach(e -> TABLE.put(e.getKey(), e.getValue().getAsString()));
                } catch (IOException e) { throw new UncheckedIOException(e); }
            });
        }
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
