// Stand-in for Minecraft: a named key binding that counts the clicks of its key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final int key;
    private final String category;
    private int clickCount;

    /**
     * The input type is ignored; Minecraft builds the bound key from the type and the code.
     */
    public KeyMapping(final String name, final InputConstants.Type type, final int key, final String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public String getName() { return name; }
    public int getKey() { return key; }
    public String getCategory() { return category; }
    public void click() { clickCount++; }
    public boolean consumeClick() { return clickCount > 0 && clickCount-- > 0; }
}
