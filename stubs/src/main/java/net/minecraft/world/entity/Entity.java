// Stand-in for Minecraft: an entity with a position, a movement, a box and a level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    /**
     * Entity never sets these two flags, where Minecraft sets both when an entity moves against
     * blocks.
     */
    public boolean horizontalCollision;
    protected boolean onGround;
    protected UUID uuid = UUID.randomUUID();
    private final Level level;
    private final double width;
    private final double height;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;

    protected Entity(final Level level, final double width, final double height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    // Moves by the entity's movement each tick.
    public void tick() { setPos(position.add(deltaMovement)); }
    public Level level() { return level; }
    public MinecraftServer getServer() { return level.getServer(); }
    public UUID getUUID() { return uuid; }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public void setPos(final Vec3 newPosition) { position = newPosition; }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(getX()), (int) Math.floor(getY()), (int) Math.floor(getZ()));
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(final Vec3 movement) { deltaMovement = movement; }

    public AABB getBoundingBox() {
        return new AABB(getX() - width / 2, getY(), getZ() - width / 2, getX() + width / 2, getY() + height,
                getZ() + width / 2);
    }

    public boolean onGround() { return onGround; }
    public boolean isRemoved() { return removed; }
    /**
     * Only sets the flag, where Minecraft's discard also removes the entity from its level.
     */
    public void discard() { removed = true; }
}
