// Stand-in for Minecraft: a count of one item, named by its id.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("air", 0);
    private final String item;
    private int count;

    public ItemStack(final String item, final int count) { this.item = item; this.count = count; }
    public String getItem() { return item; }
    public int getCount() { return count; }
    /**
     * Only the count decides here; in Minecraft an air stack is empty too.
     */
    public boolean isEmpty() { return count <= 0; }
    public void grow(final int amount) { count += amount; }
    public void shrink(final int amount) { count -= amount; }
    public ItemStack copy() { return copyWithCount(count); }
    public ItemStack copyWithCount(final int newCount) { return new ItemStack(item, newCount); }

    @Override
    public String toString() { return isEmpty() ? "nothing" : count + " " + item; }
}
