/*
 * Declares the common config spec for throwing and catching and exposes each value through a
 * static getter that reads the live config value. The static block defines every entry inside a
 * throwables section under a header recording the module and config versions. SPEC is what the mod
 * entry point registers. Numeric entries are bounded by defineInRange, so gameplay code can rely
 * on those ranges, for example a throw cooldown of at least 2 ticks.
 */
package com.ZensaLor.itemapult.modules.throwables;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ThrowablesConfig {
    public static final String MODULE_VERSION = "1.0.0";
    public static final int CONFIG_VERSION = 1;

    public static final ModConfigSpec SPEC;

    private static final ModConfigSpec.BooleanValue ENABLED;
    private static final ModConfigSpec.DoubleValue THROW_SPEED;
    private static final ModConfigSpec.DoubleValue INHERITED_VELOCITY;
    private static final ModConfigSpec.IntValue COOLDOWN_TICKS;
    private static final ModConfigSpec.IntValue PICKUP_DELAY_TICKS;
    private static final ModConfigSpec.IntValue TRACKING_TICKS;
    private static final ModConfigSpec.IntValue MAX_ACTIVE_THROWS;
    private static final ModConfigSpec.DoubleValue CATCH_RADIUS;
    private static final ModConfigSpec.IntValue CATCH_COOLDOWN_TICKS;
    private static final ModConfigSpec.BooleanValue CREATIVE_CONSUMES_ITEMS;
    private static final ModConfigSpec.BooleanValue IMPACT_EFFECTS;
    private static final ModConfigSpec.BooleanValue ACTION_BAR_FEEDBACK;

    static {
        // Entries must be defined between push and pop so they land under the throwables section,
        // and build must come after every define.
        final ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.comment(
                "ItemApult throwing and catching",
                "moduleVersion=" + MODULE_VERSION,
                "configVersion=" + CONFIG_VERSION).push("throwables");

        ENABLED = builder
                .comment("Master switch for throwing and catching.")
                .define("enabled", true);
        // Blocks per tick along the look direction: ThrowablesModule multiplies the unit look
        // vector by it, so the default 1.35 gives a launch speed of 1.35 before any inherited
        // movement.
        THROW_SPEED = builder
                .comment("Initial speed of launched items.")
                .defineInRange("throwSpeed", 1.35D, 0.25D, 3.0D);
        // 0 ignores the thrower's motion; at 0.35, a player moving 0.2 blocks per tick sideways
        // adds 0.07 to the item's sideways speed.
        INHERITED_VELOCITY = builder
                .comment("Fraction of the thrower's movement added to the item.")
                .defineInRange("inheritedVelocity", 0.35D, 0.0D, 1.0D);
        COOLDOWN_TICKS = builder
                .comment("Server-authoritative delay between launches.")
                .defineInRange("cooldownTicks", 12, 2, 200);
        // Applied when the item spawns; after it lands ThrowablesModule lowers this to at most 10
        // ticks, and to 0 once tracking expires.
        PICKUP_DELAY_TICKS = builder
                .comment("Delay before a launched item can be picked up normally.")
                .defineInRange("pickupDelayTicks", 30, 0, 400);
        TRACKING_TICKS = builder
                .comment("How long a launched item remains catchable and impact-tracked.")
                .defineInRange("trackingTicks", 200, 20, 1200);
        // Once this many throws are tracked, new throws are refused with a too_many_items message
        // until older ones land, expire or are caught.
        MAX_ACTIVE_THROWS = builder
                .comment("Hard server limit for simultaneously tracked launched items.")
                .defineInRange("maxActiveThrows", 256, 16, 2048);
        // Squared inside tryCatch, so the default 3.25 allows items up to a squared distance of
        // about 10.56 from the player's eyes.
        CATCH_RADIUS = builder
                .comment("Maximum distance for catching a launched item while looking toward it.")
                .defineInRange("catchRadius", 3.25D, 1.0D, 8.0D);
        CATCH_COOLDOWN_TICKS = builder
                .comment("Server-authoritative delay between catch attempts.")
                .defineInRange("catchCooldownTicks", 8, 2, 100);
        // Only matters for players with instant-build ability; every other player always loses the
        // thrown item.
        CREATIVE_CONSUMES_ITEMS = builder
                .comment("Consume the launched item from creative-mode players too.")
                .define("creativeConsumesItems", false);
        IMPACT_EFFECTS = builder
                .comment("Play lightweight particles and sounds when a tracked item lands or reaches another player.")
                .define("impactEffects", true);
        ACTION_BAR_FEEDBACK = builder
                .comment("Show compact localized feedback above the hotbar.")
                .define("actionBarFeedback", true);

        builder.pop();
        SPEC = builder.build();
    }

    private ThrowablesConfig() {
    }

    public static boolean enabled() {
        return ENABLED.get();
    }

    public static double throwSpeed() {
        return THROW_SPEED.get();
    }

    public static double inheritedVelocity() {
        return INHERITED_VELOCITY.get();
    }

    public static int cooldownTicks() {
        return COOLDOWN_TICKS.get();
    }

    public static int pickupDelayTicks() {
        return PICKUP_DELAY_TICKS.get();
    }

    public static int trackingTicks() {
        return TRACKING_TICKS.get();
    }

    public static int maxActiveThrows() {
        return MAX_ACTIVE_THROWS.get();
    }

    public static double catchRadius() {
        return CATCH_RADIUS.get();
    }

    public static int catchCooldownTicks() {
        return CATCH_COOLDOWN_TICKS.get();
    }

    public static boolean creativeConsumesItems() {
        return CREATIVE_CONSUMES_ITEMS.get();
    }

    public static boolean impactEffects() {
        return IMPACT_EFFECTS.get();
    }

    public static boolean actionBarFeedback() {
        return ACTION_BAR_FEEDBACK.get();
    }
}
