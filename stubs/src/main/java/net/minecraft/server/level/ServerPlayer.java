// Stand-in for Minecraft: a player on the server, whose messages the game shows.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(final ServerLevel level, final String name) { super(level, name); }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public void displayClientMessage(final Component message, final boolean actionBar) {
        getServer().out.println((actionBar ? "action bar " : "chat ") + message.getStyle() + ": " + message.getString());
    }
}
