// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: holds only what Haunted Hallows uses.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;
    ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }
    // host-internal: binds a loaded file, writing defaults for missing or invalid entries (then the loader saves it)
    public void setConfig(CommentedConfig config) {
        for (ConfigValue<?> v : values) {
            if (v.read(config) == null) config.set(v.path, v.def instanceof Enum<?> e ? e.name() : v.def);
            if (v.comment != null) config.setComment(v.path, v.comment);
        }
        this.config = config;
    }
    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;
        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }
        private <V extends ConfigValue<?>> V add(V v, String name) {
            v.path = new ArrayList<>(path);
            v.path.add(name);
            v.comment = comment;
            comment = null;
            values.add(v);
            return v;
        }
        public BooleanValue define(String name, boolean def) { return add(new BooleanValue(def), name); }
        public IntValue defineInRange(String name, int def, int min, int max) { return add(new IntValue(def, min, max), name); }
        public <T extends Enum<T>> EnumValue<T> defineEnum(String name, T def) { return add(new EnumValue<>(def), name); }
        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }
    public static class ConfigValue<T> {
        List<String> path;
        String comment;
        ForgeConfigSpec spec;
        final T def;
        ConfigValue(T def) { this.def = def; }
        T convert(Object raw) { return def.getClass().isInstance(raw) ? (T) raw : null; }
        T read(CommentedConfig c) { Object raw = c.get(path); return raw == null ? null : convert(raw); }
        /**
         * Reads the bound config afresh on every call and falls back to the default when no spec
         * or config is bound, whereas Forge caches the value.
         */
        public T get() {
            T v = spec == null || spec.config == null ? null : read(spec.config);
            return v == null ? def : v;
        }
    }
    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean def) { super(def); }
    }
    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;
        IntValue(int def, int min, int max) { super(def); this.min = min; this.max = max; }
        Integer convert(Object raw) { return raw instanceof Number n && n.intValue() >= min && n.intValue() <= max ? n.intValue() : null; }
    }
    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(T def) { super(def); }
        T convert(Object raw) {
            // Matches constant names case-sensitively, whereas Forge's defineEnum without a method
            // argument ignores case.
            for (T c : def.getDeclaringClass().getEnumConstants()) if (c.name().equals(String.valueOf(raw))) return c;
            return null;
        }
    }
}
