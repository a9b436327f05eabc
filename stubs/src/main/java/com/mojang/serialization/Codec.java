// Stand-in for DataFixerUpper's Codec: turns a value into text and back.
package com.mojang.serialization;

import java.util.function.Function;

public final class Codec<A> {
    public static final Codec<Long> LONG = new Codec<>(Long::valueOf);
    public static final Codec<Boolean> BOOL = new Codec<>(Boolean::valueOf);

    private final Function<String, A> decoder;

    private Codec(Function<String, A> decoder) {
        this.decoder = decoder;
    }

    public String encode(Object value) {
        return String.valueOf(value);
    }

    public A decode(String text) {
        // Bad text for LONG throws here; real codecs return a failed DataResult.
        return decoder.apply(text);
    }
}
