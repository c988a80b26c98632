// Stand-in for Minecraft: the server's level, whose sounds and particles the game shows.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(final MinecraftServer server) { super(server); }

    /**
     * Only prints. Spread and speed are ignored, and Minecraft's version returns how many players
     * it sent to.
     */
    public void sendParticles(final ItemParticleOption particle, final double x, final double y, final double z,
            final int count, final double spreadX, final double spreadY, final double spreadZ, final double speed) {
        getServer().out.printf("particles %s of %s x%d at %.2f %.2f %.2f%n", particle.type(),
                particle.stack().getItem(), count, x, y, z);
    }

    public void playSound(final Player except, final BlockPos pos, final String sound, final SoundSource source,
            final float volume, final float pitch) {
        getServer().out.printf("sound %s volume %.2f pitch %.2f at %d %d %d%n", sound, volume, pitch,
                pos.x(), pos.y(), pos.z());
    }
}
