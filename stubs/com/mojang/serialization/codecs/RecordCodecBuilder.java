// Stand-in for Mojang's RecordCodecBuilder: a plain descriptor of a record's fields.
package com.mojang.serialization.codecs;

import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {

    /**
     * Unlike Mojang's mapCodec, which returns a codec that reads and writes the record's fields,
     * this stub only runs the builder function once and returns an empty MapCodec that does
     * neither.
     */
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        builder.apply(new Instance<>());
        return new MapCodec<>();
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        builder.apply(new Instance<>());
        return new Codec<>() {};
    }

    public interface F7<A, B, C, D, E, F, G, R> { R apply(A a, B b, C c, D d, E e, F f, G g); }
    public interface F8<A, B, C, D, E, F, G, H, R> { R apply(A a, B b, C c, D d, E e, F f, G g, H h); }
    public interface F9<A, B, C, D, E, F, G, H, I, R> { R apply(A a, B b, C c, D d, E e, F f, G g, H h, I i); }

    public static final class Instance<O> {
        public <A, B, C, D, E, F, G> P7<O, A, B, C, D, E, F, G> group(
                RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f,
                RecordCodecBuilder<O, G> g) {
            return new P7<>();
        }

        public <A, B, C, D, E, F, G, H> P8<O, A, B, C, D, E, F, G, H> group(
                RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f,
                RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h) {
            return new P8<>();
        }

        public <A, B, C, D, E, F, G, H, I> P9<O, A, B, C, D, E, F, G, H, I> group(
                RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f,
                RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h, RecordCodecBuilder<O, I> i) {
            return new P9<>();
        }
    }

    public static final class P7<O, A, B, C, D, E, F, G> {
        /**
         * The constructor function is ignored here, whereas the library calls it to build the
         * record when decoding.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, F7<A, B, C, D, E, F, G, O> ctor) {
            return new RecordCodecBuilder<>();
        }
    }

    public static final class P8<O, A, B, C, D, E, F, G, H> {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, F8<A, B, C, D, E, F, G, H, O> ctor) {
            return new RecordCodecBuilder<>();
        }
    }

    public static final class P9<O, A, B, C, D, E, F, G, H, I> {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, F9<A, B, C, D, E, F, G, H, I, O> ctor) {
            return new RecordCodecBuilder<>();
        }
    }
}
