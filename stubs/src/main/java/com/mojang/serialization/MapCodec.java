// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec: holds only what Haunted Hallows uses.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class MapCodec<A> {
    public abstract <T> void write(DynamicOps<T> ops, A value, Map<String, T> out);
    public abstract <T> A read(DynamicOps<T> ops, Map<String, T> in);
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }
    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> void write(DynamicOps<T> ops, S value, Map<String, T> out) { self.write(ops, from.apply(value), out); }
            public <T> S read(DynamicOps<T> ops, Map<String, T> in) { return to.apply(self.read(ops, in)); }
        };
    }
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public <T> T write(DynamicOps<T> ops, A value) { Map<String, T> m = new LinkedHashMap<>(); self.write(ops, value, m); return ops.createMap(m); }
            public <T> A read(DynamicOps<T> ops, T input) { return self.read(ops, ops.getMap(input)); }
        };
    }
    public static <A> MapCodec<A> unit(A value) { return unit(() -> value); }
    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            public <T> void write(DynamicOps<T> ops, A v, Map<String, T> out) {}
            public <T> A read(DynamicOps<T> ops, Map<String, T> in) { return value.get(); }
        };
    }
}
