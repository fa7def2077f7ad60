// Stand-in for DataFixerUpper's com.mojang.datafixers.Products: holds only what Haunted Hallows uses.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function5;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Every apply here ignores its instance argument and builds the record codec straight from the
 * field list, while DataFixerUpper's apply composes the fields through that instance.
 */
public interface Products {
    private static <O> RecordCodecBuilder<O, O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> make) {
        return RecordCodecBuilder.of(Function.identity(), new MapCodec<O>() {
            public <T> void write(DynamicOps<T> ops, O value, Map<String, T> out) { for (RecordCodecBuilder<O, ?> f : fields) f.write(ops, value, out); }
            public <T> O read(DynamicOps<T> ops, Map<String, T> in) { Object[] a = new Object[fields.size()]; for (int i = 0; i < a.length; i++) a[i] = fields.get(i).read(ops, in); return make.apply(a); }
        });
    }
    record P1<O, T1>(RecordCodecBuilder<O, T1> t1) {
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, Function<T1, O> f) { return build(List.of(t1), a -> f.apply((T1) a[0])); }
    }
    record P2<O, T1, T2>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<T1, T2, O> f) { return build(List.of(t1, t2), a -> f.apply((T1) a[0], (T2) a[1])); }
    }
    record P5<O, T1, T2, T3, T4, T5>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, Function5<T1, T2, T3, T4, T5, O> f) { return build(List.of(t1, t2, t3, t4, t5), a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4])); }
    }
}
