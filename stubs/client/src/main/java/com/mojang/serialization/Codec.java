// Stands in for DataFixerUpper's Codec: a two-way mapping between a value and its stored form.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
    /**
     * Decoding a non-Integer throws ClassCastException here, where DataFixerUpper codecs return an
     * error result.
     */
    Codec<Integer> INT = of(i -> i, o -> (Integer) o);

    Object encode(A value);

    A decode(Object stored);

    static <A> Codec<A> of(Function<? super A, Object> encode, Function<Object, ? extends A> decode) {
        return new Codec<>() {
            public Object encode(A value) {
                return encode.apply(value);
            }

            public A decode(Object stored) {
                return decode.apply(stored);
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(s -> encode(from.apply(s)), o -> to.apply(decode(o)));
    }
}
