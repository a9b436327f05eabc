// Stand-in for Minecraft's StreamCodec: writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.Function;

public interface StreamCodec<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> operation) {
        return operation.apply(this);
    }

    interface CodecOperation<B, S, T> {
        StreamCodec<B, T> apply(StreamCodec<B, S> codec);
    }

    interface Function3<T1, T2, T3, R> {
        R apply(T1 t1, T2 t2, T3 t3);
    }

    interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }

    interface Function5<T1, T2, T3, T4, T5, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
    }

    /**
     * Only three-, four- and five-field composites exist here, while Minecraft's StreamCodec also
     * offers them for one and two fields.
     */
    @SuppressWarnings("unchecked")
    static <B, C, T1, T2, T3> StreamCodec<B, C> composite(
            StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2,
            StreamCodec<? super B, T3> c3, Function<C, T3> g3, Function3<T1, T2, T3, C> factory) {
        return fields(f -> factory.apply((T1) f[0], (T2) f[1], (T3) f[2]), c1, g1, c2, g2, c3, g3);
    }

    @SuppressWarnings("unchecked")
    static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(
            StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2,
            StreamCodec<? super B, T3> c3, Function<C, T3> g3, StreamCodec<? super B, T4> c4, Function<C, T4> g4,
            Function4<T1, T2, T3, T4, C> factory) {
        return fields(f -> factory.apply((T1) f[0], (T2) f[1], (T3) f[2], (T4) f[3]), c1, g1, c2, g2, c3, g3, c4, g4);
    }

    @SuppressWarnings("unchecked")
    static <B, C, T1, T2, T3, T4, T5> StreamCodec<B, C> composite(
            StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2,
            StreamCodec<? super B, T3> c3, Function<C, T3> g3, StreamCodec<? super B, T4> c4, Function<C, T4> g4,
            StreamCodec<? super B, T5> c5, Function<C, T5> g5, Function5<T1, T2, T3, T4, T5, C> factory) {
        return fields(f -> factory.apply((T1) f[0], (T2) f[1], (T3) f[2], (T4) f[3], (T5) f[4]),
                c1, g1, c2, g2, c3, g3, c4, g4, c5, g5);
    }

    /** Writes the fields in the given order, as codec and getter pairs, and reads them back in it. */
    @SuppressWarnings("unchecked")
    private static <B, C> StreamCodec<B, C> fields(Function<Object[], C> factory, Object... pairs) {
        return new StreamCodec<>() {
            @Override
            public C decode(B buf) {
                Object[] values = new Object[pairs.length / 2];
                for (int i = 0; i < values.length; i++) values[i] = ((StreamCodec<B, Object>) pairs[2 * i]).decode(buf);
                return factory.apply(values);
            }

            @Override
            public void encode(B buf, C value) {
                for (int i = 0; i < pairs.length; i += 2) {
                    ((StreamCodec<B, Object>) pairs[i]).encode(buf, ((Function<C, Object>) pairs[i + 1]).apply(value));
                }
            }
        };
    }
}
