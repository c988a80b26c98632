// Stand-in for NeoForge: posted on the mod bus to register the mod's payloads with their codecs and handlers.
package net.neoforged.neoforge.network.event;

import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class RegisterPayloadHandlersEvent extends Event {
    private String version;

    public RegisterPayloadHandlersEvent registrar(final String protocolVersion) {
        version = protocolVersion;
        return this;
    }

    // The server decodes what the client encoded, then hands it to the handler.
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> RegisterPayloadHandlersEvent playToServer(final CustomPacketPayload.Type<T> type,
            final StreamCodec<? super RegistryFriendlyByteBuf, T> codec, final BiConsumer<T, IPayloadContext> handler) {
        final String protocol = version;
        PacketDistributor.TO_SERVER.put(type.id(), (payload, context) -> {
            final RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            codec.encode(buffer, (T) payload);
            context.player().getServer().out.println("sent " + type.id() + " (protocol " + protocol + ")");
            handler.accept(codec.decode(buffer), context);
        });
        return this;
    }
}
