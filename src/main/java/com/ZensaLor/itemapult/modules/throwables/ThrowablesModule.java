/*
 * Server-side logic for launching held items as item entities and catching them back from the air.
 * Request packets lead to tryThrow and tryCatch, which share per-player cooldown maps keyed by
 * UUID and the ACTIVE_THROWS list of in-flight items. tryThrow adds to that list. Entries leave it
 * when onServerTick sees the item land, touch another player, expire or vanish, or when tryCatch
 * collects the whole item. Catching only considers tracked items. All of this state is static and
 * is cleared when the server stops.
 */
package com.ZensaLor.itemapult.modules.throwables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.ZensaLor.itemapult.Itemapult;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = Itemapult.MODID)
public final class ThrowablesModule {
    /**
     * Squared value, so items within 0.1 blocks of the eyes are never chosen.
     */
    private static final double MIN_CATCH_DISTANCE_SQUARED = 0.01D;
    /**
     * Compared with the dot product of two unit vectors, which is the cosine of the angle between
     * the look direction and the direction to the item; 0.35 accepts items up to roughly 69.5
     * degrees off the crosshair.
     */
    private static final double MIN_LOOK_ALIGNMENT = 0.35D;
    /**
     * Server tick at which each player may next throw; a missing entry reads as 0, so a player's
     * first throw is never blocked by cooldown.
     */
    private static final Map<UUID, Long> NEXT_THROW_TICK = new HashMap<>();
    private static final Map<UUID, Long> NEXT_CATCH_TICK = new HashMap<>();
    private static final List<TrackedThrow> ACTIVE_THROWS = new ArrayList<>();

    private ThrowablesModule() {
    }

    public static void initialize(final IEventBus modBus) {
        ThrowablesNetworking.initialize(modBus);
    }

    public static void tryThrow(final ServerPlayer player) {
        if (!ThrowablesConfig.enabled() || player.isSpectator()) {
            return;
        }
        final MinecraftServer server = player.getServer();
        if (server == null) {
            return;
        }
        final long now = server.getTickCount();
        if (now < NEXT_THROW_TICK.getOrDefault(player.getUUID(), 0L)) {
            return;
        }
        if (ACTIVE_THROWS.size() >= ThrowablesConfig.maxActiveThrows()) {
            feedback(player, "message.itemapult.too_many_items", false);
            return;
        }

        // Prefers the main hand and falls back to the off hand only when the main hand is empty;
        // if both are empty, the hold_item message is shown.
        final InteractionHand hand = player.getMainHandItem().isEmpty()
                ? InteractionHand.OFF_HAND
                : InteractionHand.MAIN_HAND;
        final ItemStack held = player.getItemInHand(hand);
        if (held.isEmpty()) {
            feedback(player, "message.itemapult.hold_item", false);
            return;
        }

        final Vec3 look = player.getLookAngle();
        // The item spawns 0.45 blocks ahead of the eyes along the look direction and 0.18 lower.
        // Velocity example: looking along +Z with throwSpeed 1.35 while moving (0.2, 0, 0) with
        // inheritedVelocity 0.35 gives (0.07, 0, 1.35).
        final Vec3 spawn = player.getEyePosition().add(look.scale(0.45D)).add(0.0D, -0.18D, 0.0D);
        final Vec3 velocity = look.scale(ThrowablesConfig.throwSpeed())
                .add(player.getDeltaMovement().scale(ThrowablesConfig.inheritedVelocity()));
        // The entity gets a one-item copy, and the held stack is only shrunk after the spawn
        // succeeds, so a cancelled or failed spawn costs the player nothing.
        ItemEntity thrown = new ItemEntity(player.serverLevel(), spawn.x, spawn.y, spawn.z,
                held.copyWithCount(1), velocity.x, velocity.y, velocity.z);
        thrown.setThrower(player);
        thrown.setPickUpDelay(ThrowablesConfig.pickupDelayTicks());

        // Posting the standard toss event lets other listeners cancel the throw; the entity that
        // is added and tracked is the one the event holds afterwards.
        ItemTossEvent tossEvent = new ItemTossEvent(thrown, player);
        if (NeoForge.EVENT_BUS.post(tossEvent).isCanceled()
                || !player.serverLevel().addFreshEntity(tossEvent.getEntity())) {
            feedback(player, "message.itemapult.throw_blocked", false);
            return;
        }
        thrown = tossEvent.getEntity();

        if (!player.getAbilities().instabuild || ThrowablesConfig.creativeConsumesItems()) {
            held.shrink(1);
            player.getInventory().setChanged();
        }

        // Cooldown starts only after a successful throw, so refused attempts do not trigger it.
        // With cooldownTicks 12, a throw at tick 1000 blocks further throws until tick 1012.
        NEXT_THROW_TICK.put(player.getUUID(), now + ThrowablesConfig.cooldownTicks());
        ACTIVE_THROWS.add(new TrackedThrow(thrown, player.getUUID(),
                now + ThrowablesConfig.trackingTicks(), thrown.position()));
        player.serverLevel().playSound(null, player.blockPosition(), SoundEvents.SNOWBALL_THROW,
                SoundSource.PLAYERS, 0.45F, 0.78F + player.getRandom().nextFloat() * 0.3F);
    }

    public static void tryCatch(final ServerPlayer player) {
        if (!ThrowablesConfig.enabled() || player.isSpectator()) {
            return;
        }
        final MinecraftServer server = player.getServer();
        if (server == null) {
            return;
        }
        final long now = server.getTickCount();
        if (now < NEXT_CATCH_TICK.getOrDefault(player.getUUID(), 0L)) {
            return;
        }
        // Unlike throwing, the catch cooldown starts before the search, so a miss or a full
        // inventory still uses it up.
        NEXT_CATCH_TICK.put(player.getUUID(), now + ThrowablesConfig.catchCooldownTicks());

        final double radius = ThrowablesConfig.catchRadius();
        double best = radius * radius;
        TrackedThrow target = null;
        final Vec3 eye = player.getEyePosition();
        final Vec3 look = player.getLookAngle();
        // Keeps the nearest candidate that passes every check; best shrinks to each accepted
        // distance, so a later item must be closer to replace the current choice.
        for (TrackedThrow candidate : ACTIVE_THROWS) {
            final ItemEntity item = candidate.entity;
            // Items that are gone or in another dimension are skipped here; their entries stay in
            // the list until the next server tick prunes them.
            if (item.isRemoved() || item.level() != player.level()) {
                continue;
            }
            final Vec3 toItem = item.position().subtract(eye);
            final double distanceSquared = toItem.lengthSqr();
            if (distanceSquared > best || distanceSquared < MIN_CATCH_DISTANCE_SQUARED
                    || look.dot(toItem.normalize()) < MIN_LOOK_ALIGNMENT
                    || !player.hasLineOfSight(item)) {
                continue;
            }
            target = candidate;
            best = distanceSquared;
        }
        if (target == null) {
            feedback(player, "message.itemapult.look_at_item", false);
            return;
        }

        final ItemEntity entity = target.entity;
        final ItemStack original = entity.getItem();
        final ItemStack remainder = original.copy();
        final int originalSize = remainder.getCount();
        // Inventory.add lowers the count of the stack it is given by the amount it stored, so the
        // difference is what was collected. Working on a copy leaves the entity's stack unchanged
        // when nothing fits.
        player.getInventory().add(remainder);
        final int collected = originalSize - remainder.getCount();
        if (collected <= 0) {
            feedback(player, "message.itemapult.no_inventory_space", false);
            return;
        }

        ItemStack particleStack = original.copyWithCount(1);
        // A fully collected item is discarded and untracked, while a partial catch leaves the rest
        // in the air, still tracked and catchable.
        if (remainder.isEmpty()) {
            entity.discard();
            ACTIVE_THROWS.remove(target);
        } else {
            entity.setItem(remainder);
        }
        player.getInventory().setChanged();
        if (entity.level() instanceof ServerLevel level) {
            level.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, particleStack),
                    entity.getX(), entity.getY() + 0.35D, entity.getZ(),
                    10, 0.18D, 0.22D, 0.18D, 0.04D);
            level.playSound(null, player.blockPosition(), SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.8F, 1.35F);
        }
        feedback(player, "message.itemapult.caught", true);
    }

    @SubscribeEvent
    public static void onServerTick(final ServerTickEvent.Post event) {
        final long now = event.getServer().getTickCount();
        final Iterator<TrackedThrow> iterator = ACTIVE_THROWS.iterator();
        while (iterator.hasNext()) {
            final TrackedThrow tracked = iterator.next();
            final ItemEntity item = tracked.entity;
            if (item.isRemoved() || item.level().isClientSide()) {
                iterator.remove();
                continue;
            }
            // Expired throws become ordinary pickups at once, with no pickup delay, and can no
            // longer be caught.
            if (now >= tracked.expireTick) {
                item.setPickUpDelay(0);
                iterator.remove();
                continue;
            }

            final Vec3 current = item.position();
            final Vec3 travel = current.subtract(tracked.lastPosition);
            // The box is stretched back toward the previous position and grown by 0.22 on each
            // side, so a fast item that passed through a player between ticks still counts as
            // touching them.
            final AABB swept = item.getBoundingBox()
                    .expandTowards(travel.scale(-1.0D))
                    .inflate(0.22D);
            // The thrower is excluded, so an item launched from inside their own box does not
            // count as landing right away.
            final boolean playerContact = !item.level()
                    .getEntitiesOfClass(ServerPlayer.class, swept,
                            player -> !player.getUUID().equals(tracked.ownerId))
                    .isEmpty();
            final boolean landed = item.onGround() || item.horizontalCollision || playerContact;
            tracked.lastPosition = current;
            if (!landed) {
                continue;
            }
            impact(item, playerContact);
            // After landing the pickup delay drops to at most 10 ticks: with pickupDelayTicks 30
            // it becomes 10, and with 4 it stays 4.
            item.setPickUpDelay(Math.min(10, ThrowablesConfig.pickupDelayTicks()));
            iterator.remove();
        }
    }

    /**
     * Hitting a player gives more particles, a louder and lower sound and a stronger slowdown,
     * with motion multiplied by 0.18 instead of 0.35; nothing happens when impact effects are off.
     */
    private static void impact(final ItemEntity item, final boolean playerContact) {
        if (!ThrowablesConfig.impactEffects() || !(item.level() instanceof ServerLevel level)) {
            return;
        }
        final ItemStack stack = item.getItem();
        level.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, stack.copyWithCount(1)),
                item.getX(), item.getY() + 0.1D, item.getZ(),
                playerContact ? 12 : 7, 0.22D, 0.18D, 0.22D, 0.06D);
        level.playSound(null, item.blockPosition(), SoundEvents.ITEM_FRAME_REMOVE_ITEM,
                SoundSource.PLAYERS, playerContact ? 0.7F : 0.4F, playerContact ? 0.72F : 1.05F);
        item.setDeltaMovement(item.getDeltaMovement().scale(playerContact ? 0.18D : 0.35D));
    }

    /**
     * Shows the translated key on the action bar, aqua for success and red for refusals, or
     * nothing when action-bar feedback is turned off.
     */
    private static void feedback(final ServerPlayer player, final String key, final boolean positive) {
        if (!ThrowablesConfig.actionBarFeedback()) {
            return;
        }
        player.displayClientMessage(Component.translatable(key)
                .withStyle(positive ? ChatFormatting.AQUA : ChatFormatting.RED), true);
    }

    @SubscribeEvent
    public static void onLogout(final PlayerEvent.PlayerLoggedOutEvent event) {
        // Only the player's cooldowns are dropped; items they threw stay tracked until they land,
        // expire or are caught.
        final UUID playerId = event.getEntity().getUUID();
        NEXT_THROW_TICK.remove(playerId);
        NEXT_CATCH_TICK.remove(playerId);
    }

    @SubscribeEvent
    public static void onServerStopped(final ServerStoppedEvent event) {
        // The static maps and list outlive a single server in the same process, so they are
        // emptied when it stops to keep entities and tick counts from one world out of the next.
        NEXT_THROW_TICK.clear();
        NEXT_CATCH_TICK.clear();
        ACTIVE_THROWS.clear();
    }

    /**
     * One in-flight item. The owner is excluded from contact checks, expireTick ends catchability,
     * and lastPosition holds the item's position from the previous server tick for the swept
     * contact box.
     */
    private static final class TrackedThrow {
        private final ItemEntity entity;
        private final UUID ownerId;
        private final long expireTick;
        private Vec3 lastPosition;

        private TrackedThrow(final ItemEntity entity, final UUID ownerId, final long expireTick,
                final Vec3 lastPosition) {
            this.entity = entity;
            this.ownerId = ownerId;
            this.expireTick = expireTick;
            this.lastPosition = lastPosition;
        }
    }
}
