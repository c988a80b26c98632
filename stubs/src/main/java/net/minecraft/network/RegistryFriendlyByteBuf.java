// Stand-in for Minecraft: a network buffer.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

/**
 * Holds bytes only; the game's buffer also carries registry access.
 */
public class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readerIndex;

    public void writeBoolean(final boolean value) { written.write(value ? 1 : 0); }
    public boolean readBoolean() { return written.toByteArray()[readerIndex++] != 0; }
}
