// Stand-in for Minecraft: the sound categories that the mod names.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
