// Stand-in for Minecraft: 36 slots, slot 0 the main hand, and the off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final ItemStack[] items = new ItemStack[36];
    public ItemStack offhand = ItemStack.EMPTY;

    public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }

    // Fills stacks of the same item up to 64, then empty slots, and shrinks the stack by what it took.
    public boolean add(final ItemStack stack) {
        for (int slot = 0; slot < items.length && !stack.isEmpty(); slot++) {
            final ItemStack held = items[slot];
            if (!held.isEmpty() && held.getItem().equals(stack.getItem()) && held.getCount() < 64) {
                final int moved = Math.min(stack.getCount(), 64 - held.getCount());
                held.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int slot = 0; slot < items.length && !stack.isEmpty(); slot++) {
            if (items[slot].isEmpty()) { items[slot] = stack.copy(); stack.shrink(stack.getCount()); }
        }
        return stack.isEmpty();
    }

    public void setChanged() { }
}
