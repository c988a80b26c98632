// Stand-in for Minecraft: the server, with its ticks, its task queue and one level.
package net.minecraft.server;

import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    // Where the game shows messages, sounds and particles.
    public final PrintStream out;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final ServerLevel level = new ServerLevel(this);
    private int tickCount;

    public MinecraftServer(final PrintStream out) { this.out = out; }
    public int getTickCount() { return tickCount; }
    public ServerLevel overworld() { return level; }
    public void execute(final Runnable task) { tasks.add(task); }

    public void tickServer() {
        tickCount++;
        while (!tasks.isEmpty()) { tasks.poll().run(); }
        level.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
