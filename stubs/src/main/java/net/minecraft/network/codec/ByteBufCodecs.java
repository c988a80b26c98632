// Stand-in for Minecraft: the stream codecs of plain values.
package net.minecraft.network.codec;

import net.minecraft.network.RegistryFriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<RegistryFriendlyByteBuf, Boolean> BOOL = StreamCodec.of(
            RegistryFriendlyByteBuf::writeBoolean, RegistryFriendlyByteBuf::readBoolean);
}
