// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder: holds only what Haunted Hallows uses.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.Map;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    public final Function<O, F> getter;
    public final MapCodec<F> codec;
    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) { this.getter = getter; this.codec = codec; }
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(getter, codec); }
    public <T> F read(DynamicOps<T> ops, Map<String, T> in) { return codec.read(ops, in); }
    public <T> void write(DynamicOps<T> ops, O value, Map<String, T> out) { codec.write(ops, getter.apply(value), out); }
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) { return mapCodec(builder).codec(); }
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) { return builder.apply(new Instance<>()).codec; }
    public static final class Instance<O> {
        public <T1> Products.P1<O, T1> group(RecordCodecBuilder<O, T1> t1) { return new Products.P1<>(t1); }
        public <T1, T2> Products.P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) { return new Products.P2<>(t1, t2); }
        public <T1, T2, T3, T4, T5> Products.P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) { return new Products.P5<>(t1, t2, t3, t4, t5); }
    }
}
