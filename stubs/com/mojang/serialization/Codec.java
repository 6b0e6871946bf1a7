// Stand-in for Mojang's serialization Codec: a plain descriptor, nothing here encodes or decodes.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {};
    Codec<Long> LONG = new Codec<>() {};
    Codec<Double> DOUBLE = new Codec<>() {};

    /**
     * The field name is ignored here, unlike Mojang's fieldOf, which gives a MapCodec reading and
     * writing that key.
     */
    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>();
    }
}
