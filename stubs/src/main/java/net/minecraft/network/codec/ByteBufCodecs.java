// Stand-in for Minecraft's ByteBufCodecs: variable-length integers, floats, booleans and lists.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.util.ArrayList;
import java.util.List;

public final class ByteBufCodecs {
    private ByteBufCodecs() {}

    /** 7 bits a byte, low bits first; a negative number takes five bytes. */
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        @Override
        public Integer decode(ByteBuf buf) {
            return (int) readVar(buf, 5);
        }

        @Override
        public void encode(ByteBuf buf, Integer value) {
            writeVar(buf, value & 0xFFFFFFFFL);
        }
    };

    public static final StreamCodec<ByteBuf, Long> VAR_LONG = new StreamCodec<>() {
        @Override
        public Long decode(ByteBuf buf) {
            return readVar(buf, 10);
        }

        @Override
        public void encode(ByteBuf buf, Long value) {
            writeVar(buf, value);
        }
    };

    public static final StreamCodec<ByteBuf, Float> FLOAT = new StreamCodec<>() {
        @Override
        public Float decode(ByteBuf buf) {
            return buf.readFloat();
        }

        @Override
        public void encode(ByteBuf buf, Float value) {
            buf.writeFloat(value);
        }
    };

    public static final StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
        @Override
        public Boolean decode(ByteBuf buf) {
            return buf.readBoolean();
        }

        @Override
        public void encode(ByteBuf buf, Boolean value) {
            buf.writeBoolean(value);
        }
    };

    private static void writeVar(ByteBuf buf, long value) {
        while ((value & ~0x7FL) != 0) {
            buf.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte((int) value);
    }

    private static long readVar(ByteBuf buf, int maxBytes) {
        long value = 0;
        for (int i = 0; i < maxBytes; i++) {
            byte b = buf.readByte();
            value |= (long) (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) return value;
        }
        // Minecraft throws a plain RuntimeException for an over-long variable-length number, while
        // this stub throws IllegalArgumentException.
        throw new IllegalArgumentException("Variable-length number is too big");
    }

    /** A size, then each element. */
    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> new StreamCodec<>() {
            @Override
            public List<V> decode(B buf) {
                int size = VAR_INT.decode(buf);
                List<V> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) list.add(codec.decode(buf));
                return list;
            }

            @Override
            public void encode(B buf, List<V> list) {
                VAR_INT.encode(buf, list.size());
                for (V value : list) codec.encode(buf, value);
            }
        };
    }
}
