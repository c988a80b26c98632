/*
 * Defines two client-to-server request packets, one for throwing and one for catching, and routes
 * each to ThrowablesModule. Registration happens when the mod bus fires the payload-handler event.
 * Each handler ignores requests whose flag is false and otherwise defers the work to the main
 * server thread before acting for the sending player.
 */
package com.ZensaLor.itemapult.modules.throwables;

import com.ZensaLor.itemapult.Itemapult;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = Itemapult.MODID, bus = EventBusSubscriber.Bus.MOD)
public final class ThrowablesNetworking {
    private static final String PROTOCOL_VERSION = "1";

    private ThrowablesNetworking() {
    }

    /**
     * Called from ThrowablesModule.initialize while the mod is being constructed.
     */
    public static void initialize(final IEventBus modBus) {
        // Payloads are registered through the static event bus subscriber below.
    }

    @SubscribeEvent
    public static void registerPayloads(final RegisterPayloadHandlersEvent event) {
        // Both payloads use the same protocol version string and are registered only for the play
        // phase in the client-to-server direction.
        event.registrar(PROTOCOL_VERSION).playToServer(
                ThrowRequestPayload.TYPE,
                ThrowRequestPayload.STREAM_CODEC,
                ThrowablesNetworking::handleThrow);
        event.registrar(PROTOCOL_VERSION).playToServer(
                CatchRequestPayload.TYPE,
                CatchRequestPayload.STREAM_CODEC,
                ThrowablesNetworking::handleCatch);
    }

    private static void handleThrow(final ThrowRequestPayload payload, final IPayloadContext context) {
        if (!payload.requested()) {
            return;
        }
        // enqueueWork moves the call onto the main server thread, where tryThrow can change the
        // world and the shared tracking list that the server tick also walks.
        context.enqueueWork(() -> {
            // When the context holds no server player, the request does nothing.
            if (context.player() instanceof ServerPlayer player) {
                ThrowablesModule.tryThrow(player);
            }
        });
    }

    private static void handleCatch(final CatchRequestPayload payload, final IPayloadContext context) {
        if (!payload.requested()) {
            return;
        }
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                ThrowablesModule.tryCatch(player);
            }
        });
    }

    /**
     * Carries a single boolean encoded with the BOOL codec; the id itemapult:throw_item must be
     * the same on client and server for the packet to be recognised.
     */
    public record ThrowRequestPayload(boolean requested) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<ThrowRequestPayload> TYPE = new CustomPacketPayload.Type<>(
                ResourceLocation.fromNamespaceAndPath(Itemapult.MODID, "throw_item"));
        public static final StreamCodec<RegistryFriendlyByteBuf, ThrowRequestPayload> STREAM_CODEC = StreamCodec
                .composite(ByteBufCodecs.BOOL, ThrowRequestPayload::requested, ThrowRequestPayload::new);

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Same shape as the throw request, under the id itemapult:catch_item.
     */
    public record CatchRequestPayload(boolean requested) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<CatchRequestPayload> TYPE = new CustomPacketPayload.Type<>(
                ResourceLocation.fromNamespaceAndPath(Itemapult.MODID, "catch_item"));
        public static final StreamCodec<RegistryFriendlyByteBuf, CatchRequestPayload> STREAM_CODEC = StreamCodec
                .composite(ByteBufCodecs.BOOL, CatchRequestPayload::requested, CatchRequestPayload::new);

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
