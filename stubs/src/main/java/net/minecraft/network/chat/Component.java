// Stand-in for Minecraft: a translated, coloured text.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;

public final class Component {
    // Filled from the language files.
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String key;
    private ChatFormatting style;

    private Component(final String key) { this.key = key; }
    public static Component translatable(final String key) { return new Component(key); }
    public Component withStyle(final ChatFormatting style) { this.style = style; return this; }
    /**
     * Gives the colour itself, where Minecraft returns a Style.
     */
    public ChatFormatting getStyle() { return style; }
    public String getString() { return LANGUAGE.getOrDefault(key, key); }
}
