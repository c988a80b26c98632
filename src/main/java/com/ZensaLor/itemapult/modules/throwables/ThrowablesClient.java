/*
 * Client-only key handling for throwing and catching. Two key mappings are registered during key
 * registration on the mod bus. Every client tick drains their queued presses into request packets
 * sent to the server, which decides whether anything happens.
 */
package com.ZensaLor.itemapult.modules.throwables;

import com.ZensaLor.itemapult.Itemapult;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = Itemapult.MODID, value = Dist.CLIENT)
public final class ThrowablesClient {
    /**
     * Defaults to G and can be rebound by players; the label and category come from translation
     * keys.
     */
    private static final KeyMapping THROW_ITEM = new KeyMapping(
            "key.itemapult.throw_item",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_G,
            "key.categories.itemapult");
    private static final KeyMapping CATCH_ITEM = new KeyMapping(
            "key.itemapult.catch_item",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_K,
            "key.categories.itemapult");

    private ThrowablesClient() {
    }

    @SubscribeEvent
    public static void onClientTick(final ClientTickEvent.Post event) {
        final Minecraft minecraft = Minecraft.getInstance();
        // No packets are sent without a player in a world or while any screen, such as chat or an
        // inventory, is open.
        if (minecraft.player == null || minecraft.screen != null) {
            return;
        }

        // The loop drains every press queued since the last tick, so three quick presses send
        // three requests; the server's cooldown decides which of them count.
        while (THROW_ITEM.consumeClick()) {
            PacketDistributor.sendToServer(new ThrowablesNetworking.ThrowRequestPayload(true));
        }

        while (CATCH_ITEM.consumeClick()) {
            PacketDistributor.sendToServer(new ThrowablesNetworking.CatchRequestPayload(true));
        }
    }

    /**
     * Key mappings are registered through an event fired on the mod bus, while onClientTick
     * listens on the game bus, so the two need separate subscribers.
     */
    @EventBusSubscriber(modid = Itemapult.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static final class KeyRegistration {
        private KeyRegistration() {
        }

        @SubscribeEvent
        public static void registerKeys(final RegisterKeyMappingsEvent event) {
            event.register(THROW_ITEM);
            event.register(CATCH_ITEM);
        }
    }
}
