// Stand-in for Minecraft: the client, with its player, its screen and its tick.
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    // The client and its own server share one player object.
    public Player player;
    public Object screen;

    public static Minecraft getInstance() { return INSTANCE; }
    public void tick() { NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()); }
}
