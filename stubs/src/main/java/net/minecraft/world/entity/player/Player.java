// Stand-in for Minecraft: a player, eyes 1.62 up, looking by yaw and pitch.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends Entity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final Random random = new Random();
    private final String name;
    private boolean spectator;
    private double yaw;
    private double pitch;

    protected Player(final Level level, final String name) {
        super(level, 0.6D, 1.8D);
        this.name = name;
        // As on an offline server, a player's id follows from the name.
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getScoreboardName() { return name; }
    public boolean isSpectator() { return spectator; }
    public Vec3 getEyePosition() { return position().add(0.0D, 1.62D, 0.0D); }
    /**
     * Always slot 0, where Minecraft uses the selected hotbar slot.
     */
    public ItemStack getMainHandItem() { return inventory.items[0]; }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    /**
     * A java.util.Random here; Minecraft returns a RandomSource.
     */
    public Random getRandom() { return random; }
    // The floor is flat and open, so nothing in the same level is out of sight.
    public boolean hasLineOfSight(final Entity entity) { return entity.level() == level(); }

    /**
     * Only the spectator flag and instabuild change; Minecraft's game modes also set flying and
     * invulnerability.
     */
    public void setGameMode(final String mode) {
        spectator = mode.equals("spectator");
        abilities.instabuild = mode.equals("creative");
    }

    public void setRot(final float newYaw, final float newPitch) {
        yaw = Math.toRadians(newYaw);
        pitch = Math.toRadians(newPitch);
    }

    public Vec3 getLookAngle() {
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public ItemStack getItemInHand(final InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.items[0] : inventory.offhand;
    }

    public void setItemInHand(final InteractionHand hand, final ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.items[0] = stack;
        } else {
            inventory.offhand = stack;
        }
    }
}
