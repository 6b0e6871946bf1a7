// Stand-in for Mojang's serialization MapCodec: a plain descriptor.
package com.mojang.serialization;

import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public class MapCodec<A> {
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>();
    }

    /**
     * The value is dropped here, unlike Mojang's unit, which decodes to it.
     */
    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>();
    }
}
