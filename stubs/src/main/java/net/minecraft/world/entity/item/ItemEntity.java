// Stand-in for Minecraft: an item that falls (gravity 0.04, drag 0.98) to the floor at y = 0.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item;
    private int pickupDelay;

    public ItemEntity(final Level level, final double x, final double y, final double z, final ItemStack item,
            final double deltaX, final double deltaY, final double deltaZ) {
        super(level, 0.25D, 0.25D);
        setPos(new Vec3(x, y, z));
        setDeltaMovement(new Vec3(deltaX, deltaY, deltaZ));
        this.item = item;
    }

    @Override
    public void tick() {
        // A delay of 32767, which Minecraft keeps as never pickable, still counts down here.
        if (pickupDelay > 0) { pickupDelay--; }
        Vec3 movement = getDeltaMovement().add(0.0D, onGround ? 0.0D : -0.04D, 0.0D);
        Vec3 next = position().add(movement);
        onGround = next.y <= 0.0D;
        if (onGround) { next = new Vec3(next.x, 0.0D, next.z); movement = new Vec3(movement.x, 0.0D, movement.z); }
        setPos(next);
        // Drag stays 0.98 on the floor too, where Minecraft also multiplies horizontal movement by
        // block friction there.
        setDeltaMovement(movement.scale(0.98D));
    }

    public ItemStack getItem() { return item; }
    public void setItem(final ItemStack stack) { item = stack; }
    // Nothing in this flat world depends on who threw an item.
    public void setThrower(final Entity entity) { }
    public int getPickUpDelay() { return pickupDelay; }
    public void setPickUpDelay(final int ticks) { pickupDelay = ticks; }
}
