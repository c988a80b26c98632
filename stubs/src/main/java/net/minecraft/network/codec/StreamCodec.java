// Stand-in for Minecraft: encodes a value into a buffer and decodes it back.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    static <B, V> StreamCodec<B, V> of(final BiConsumer<B, V> encoder, final Function<B, V> decoder) {
        return new StreamCodec<>() {
            @Override
            public V decode(final B buffer) { return decoder.apply(buffer); }

            @Override
            public void encode(final B buffer, final V value) { encoder.accept(buffer, value); }
        };
    }

    static <B, C, T1> StreamCodec<B, C> composite(final StreamCodec<? super B, T1> codec,
            final Function<C, T1> getter, final Function<T1, C> factory) {
        return of((buffer, value) -> codec.encode(buffer, getter.apply(value)),
                buffer -> factory.apply(codec.decode(buffer)));
    }
}
