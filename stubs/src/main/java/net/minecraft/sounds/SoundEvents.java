// Stand-in for Minecraft: the sounds that the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final String SNOWBALL_THROW = "entity.snowball.throw";
    public static final String ITEM_PICKUP = "entity.item.pickup";
    public static final String ITEM_FRAME_REMOVE_ITEM = "entity.item_frame.remove_item";
}
