// Stand-in for Minecraft: the kinds of input that a key mapping binds.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type {
        KEYSYM
    }
}
