// Stand-in for DataFixerUpper's com.mojang.serialization.Codec: holds only what Haunted Hallows uses.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {
    <T> T write(DynamicOps<T> ops, A value);
    <T> A read(DynamicOps<T> ops, T input);
    /**
     * Failures are RuntimeExceptions caught into an error with no partial value; DataFixerUpper
     * codecs return errors as DataResult values that can keep a partial result.
     */
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return DataResult.of(() -> write(ops, value)); }
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return DataResult.of(() -> read(ops, input)); }
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> void write(DynamicOps<T> ops, A value, Map<String, T> out) { out.put(name, self.write(ops, value)); }
            public <T> A read(DynamicOps<T> ops, Map<String, T> in) {
                if (!in.containsKey(name)) throw new IllegalArgumentException("No key " + name + " in " + in.keySet());
                return self.read(ops, in.get(name));
            }
        };
    }
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> T write(DynamicOps<T> ops, S value) { return self.write(ops, from.apply(value)); }
            public <T> S read(DynamicOps<T> ops, T input) { return to.apply(self.read(ops, input)); }
        };
    }
    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> T write(DynamicOps<T> ops, List<A> value) { List<T> l = new ArrayList<>(); for (A a : value) l.add(self.write(ops, a)); return ops.createList(l); }
            public <T> List<A> read(DynamicOps<T> ops, T input) { List<A> l = new ArrayList<>(); for (T t : ops.getList(input)) l.add(self.read(ops, t)); return l; }
        };
    }
    Codec<Integer> INT = new Codec<>() {
        public <T> T write(DynamicOps<T> ops, Integer value) { return ops.createInt(value); }
        public <T> Integer read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).intValue(); }
    };
    Codec<String> STRING = new Codec<>() {
        public <T> T write(DynamicOps<T> ops, String value) { return ops.createString(value); }
        public <T> String read(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
    };
    static Codec<Integer> intRange(int min, int max) {
        // Only decoding checks the range here; DataFixerUpper's intRange checks both when decoding
        // and when encoding.
        return INT.xmap(i -> { if (i < min || i > max) throw new IllegalArgumentException("Value " + i + " outside of range [" + min + ":" + max + "]"); return i; }, i -> i);
    }
    static <A> Codec<A> unit(Supplier<A> value) { return MapCodec.unit(value).codec(); }
    static <A> Codec<A> unit(A value) { return unit(() -> value); }
}
