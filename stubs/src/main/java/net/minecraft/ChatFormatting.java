// Stand-in for Minecraft: the text colours that the mod names.
package net.minecraft;

public enum ChatFormatting {
    AQUA, RED
}
