// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.TagParser: reads SNBT (compounds, lists, typed arrays, strings, numbers) for /give and loot set_nbt.
package net.minecraft.nbt;

public final class TagParser {
    private final String s;
    private int i;
    private TagParser(String s) { this.s = s; }
    public static CompoundTag m_129359_(String snbt) {
        Tag tag = new TagParser(snbt.strip()).value();
        // Malformed input throws IllegalArgumentException or a runtime index exception here, not
        // the CommandSyntaxException Minecraft's parser throws.
        if (!(tag instanceof CompoundTag compound)) throw new IllegalArgumentException("Expected a compound: " + snbt);
        return compound;
    }
    private char peek() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; return i < s.length() ? s.charAt(i) : 0; }
    private Tag value() {
        char c = peek();
        if (c == '{') {
            CompoundTag tag = new CompoundTag();
            i++;
            while (peek() != '}') { String key = word(); peek(); i++; tag.m_128365_(key, value()); if (peek() == ',') i++; }
            i++;
            return tag;
        }
        if (c == '[') {
            java.util.List<Tag> list = new ListTag();
            i++;
            char type = i + 1 < s.length() && s.charAt(i + 1) == ';' ? s.charAt(i) : 0; // a typed array: [B;...], [I;...], [L;...]
            if (type != 0) { i += 2; list = new java.util.ArrayList<>(); }
            while (peek() != ']') { list.add(value()); if (peek() == ',') i++; }
            i++;
            if (type == 0) return (ListTag) list;
            // Elements of any number type are narrowed to the array's type, so [B;300] gives 44,
            // where Minecraft rejects an element whose type differs from the array's.
            Number[] n = list.stream().map(t -> ((NumericTag) t).getAsNumber()).toArray(Number[]::new);
            return switch (type) {
                case 'B' -> { byte[] a = new byte[n.length]; for (int k = 0; k < a.length; k++) a[k] = n[k].byteValue(); yield new ByteArrayTag(a); }
                case 'I' -> new IntArrayTag(java.util.Arrays.stream(n).mapToInt(Number::intValue).toArray());
                case 'L' -> new LongArrayTag(java.util.Arrays.stream(n).mapToLong(Number::longValue).toArray());
                default -> throw new IllegalArgumentException("Invalid array type '" + type + "' in " + s);
            };
        }
        boolean quoted = c == '"' || c == '\'';
        String w = word();
        if (quoted) return StringTag.m_129297_(w);
        if (w.equals("true") || w.equals("false")) return NumericTag.of((byte) (w.equals("true") ? 1 : 0));
        try {
            char last = Character.toLowerCase(w.charAt(w.length() - 1));
            String n = w.substring(0, w.length() - 1);
            return switch (last) {
                case 'b' -> NumericTag.of(Byte.parseByte(n));
                case 's' -> NumericTag.of(Short.parseShort(n));
                case 'l' -> NumericTag.of(Long.parseLong(n));
                case 'f' -> NumericTag.of(Float.parseFloat(n));
                case 'd' -> NumericTag.of(Double.parseDouble(n));
                default -> w.contains(".") ? NumericTag.of(Double.parseDouble(w)) : NumericTag.of(Integer.parseInt(w));
            };
        } catch (NumberFormatException e) {
            return StringTag.m_129297_(w);
        }
    }
    private String word() {
        char q = peek();
        if (q == '"' || q == '\'') {
            StringBuilder b = new StringBuilder();
            for (i++; s.charAt(i) != q; i++) b.append(s.charAt(i) == '\\' ? s.charAt(++i) : s.charAt(i));
            i++;
            return b.toString();
        }
        int start = i;
        while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "_-.+".indexOf(s.charAt(i)) >= 0)) i++;
        return s.substring(start, i);
    }
}
