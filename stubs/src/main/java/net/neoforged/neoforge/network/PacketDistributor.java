// Stand-in for NeoForge: sends a payload from the client to its own server.
package net.neoforged.neoforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class PacketDistributor {
    // What the server does with each registered payload, by the id of its type.
    public static final Map<ResourceLocation, BiConsumer<CustomPacketPayload, IPayloadContext>> TO_SERVER = new HashMap<>();

    private PacketDistributor() { }

    public static void sendToServer(final CustomPacketPayload payload) {
        final Player player = Minecraft.getInstance().player;
        TO_SERVER.get(payload.type().id()).accept(payload, new IPayloadContext() {
            @Override
            public void enqueueWork(final Runnable task) { player.getServer().execute(task); }

            @Override
            public Player player() { return player; }
        });
    }
}
