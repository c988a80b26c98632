// Stand-in for NeoForge: who sent a payload, and the thread that its work runs on.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    void enqueueWork(Runnable task);

    Player player();
}
