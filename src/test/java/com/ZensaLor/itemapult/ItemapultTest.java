/*
 * Plays the mod end to end through ExampleHost, which loads it as the game would and prints every
 * message, sound, particle and listing into one buffer. start can write settings under a
 * [throwables] table in a fresh game folder, then builds the host and returns the loading output.
 * play runs typed commands and returns only what they printed. Tests assert on substrings, on
 * counts of lines such as THROWN, and on values read back through ThrowablesConfig. A test that
 * restarts stops the old host first, and stopServer stops whichever host is current.
 */
package com.ZensaLor.itemapult;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import com.ZensaLor.itemapult.modules.throwables.ThrowablesConfig;
import example.ExampleHost;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the mod through the example host, as the game does, and plays each job with typed commands.
 */
class ItemapultTest {
    /**
     * The level prints this for each throw sound, so counting it counts launches.
     */
    private static final String THROWN = "sound entity.snowball.throw";

    /**
     * JUnit gives each test a new empty folder, so a config written in one test never reaches
     * another.
     */
    @TempDir
    Path gameDir;
    private final ByteArrayOutputStream shown = new ByteArrayOutputStream();
    private ExampleHost host;

    /**
     * The file is written before the host is built because loading the mod reads it. With no
     * settings no file is written, and loading creates it, as the first test checks.
     */
    private String start(final String... settings) throws Exception {
        if (settings.length > 0) {
            // A fresh game folder has no config folder, and writeString fails without one.
            Files.createDirectories(config().getParent());
            Files.writeString(config(), "[throwables]\n" + String.join("\n", settings));
        }
        host = new ExampleHost(gameDir, new PrintStream(shown, true));
        return play();
    }

    private String play(final String... commands) {
        Arrays.stream(commands).forEach(host::run);
        final String text = shown.toString();
        // Emptying the buffer keeps each play's result to its own commands, so no assertion
        // matches earlier output.
        shown.reset();
        return text;
    }

    private Path config() {
        return gameDir.resolve("config/itemapult-throwables.toml");
    }

    /**
     * part is a regex, hence the escaped parentheses below. The limit -1 keeps trailing empty
     * pieces, so a match at the end still counts: "a b a" split on "a" gives three pieces, so 2,
     * where the default limit would give 1.
     */
    private static int count(final String text, final String part) {
        return text.split(part, -1).length - 1;
    }

    @AfterEach
    void stopServer() {
        host.run("stop");
    }

    @Test
    void loadingConstructsTheModAndRegistersItsKeys() throws Exception {
        assertTrue(start().contains("loaded mod itemapult\nkey ItemApult / Throw held item: G\nkey ItemApult / Catch thrown item: K"));
        assertTrue(Files.exists(config()));
    }

    @Test
    void configFileIsWrittenWithDefaultsAndEditsAreReadOrCorrected() throws Exception {
        start();
        final String written = Files.readString(config());
        assertTrue(written.contains("#moduleVersion=1.0.0\n#configVersion=1\n[throwables]"));
        assertTrue(written.contains("#Server-authoritative delay between launches.\n\tcooldownTicks = 12"));
        // Twelve assignments, one for each setting written with its default.
        assertEquals(12, count(written, " = "));
        host.run("stop");
        // Expects throwSpeed kept, cooldownTicks 0 read as 2, the string "yes" as true,
        // catchRadius 99 as 8.0 and the fractional maxActiveThrows as 256.
        start("throwSpeed = 2.0", "cooldownTicks = 0", "enabled = \"yes\"", "catchRadius = 99", "maxActiveThrows = 20.5");
        assertEquals(List.of(2.0D, 2, true, 8.0D, 256), List.of(ThrowablesConfig.throwSpeed(), ThrowablesConfig.cooldownTicks(),
                ThrowablesConfig.enabled(), ThrowablesConfig.catchRadius(), ThrowablesConfig.maxActiveThrows()));
        // trackingTicks was not in the edited file, yet it is written back with its default.
        assertTrue(Files.readString(config()).contains("trackingTicks = 200"));
    }

    @Test
    void keyPressesBecomeOneRequestEachAndWaitWhileAScreenIsOpen() throws Exception {
        start();
        // X is bound to no key, so it clicks nothing. The two G clicks stay counted in their key
        // mapping while the screen is open.
        assertFalse(play("hold main stone 5", "screen open", "press G", "press G", "press X", "tick").contains("sent"));
        // After the screen closes, one tick sends both stored clicks as two requests, yet only one
        // throw sound follows.
        final String sent = play("screen close", "tick");
        assertEquals(List.of(2, 1), List.of(count(sent, "sent itemapult:throw_item \\(protocol 1\\)"), count(sent, THROWN)));
    }

    @Test
    void throwLaunchesOneItemFromBeforeTheEyesWithTheWalk() throws Exception {
        start();
        assertTrue(play("hold main stone 5", "walk 0 0 0.2", "press G", "tick", "items", "inv")
                .contains("item 1 stone at 0.00 1.40 1.87, pickup delay 29\nslot 0: 4 stone, off hand: nothing"));
    }

    @Test
    void throwUsesTheOffHandSparesCreativeAndIgnoresSpectatorsAndCooldown() throws Exception {
        start();
        assertTrue(play("press G", "tick").contains("action bar RED: Hold an item to throw it"));
        // With the main hand empty the off hand is used, and 3 dirt become 2.
        assertTrue(play("hold off dirt 3", "press G", "tick", "inv").contains("off hand: 2 dirt"));
        // A second press right away falls in the default 12-tick cooldown.
        assertFalse(play("press G", "tick").contains(THROWN));
        // After 12 ticks the creative throw sounds, but the off hand keeps its 2 dirt.
        final String creative = play("tick 12", "mode creative", "press G", "tick", "inv");
        assertTrue(creative.contains(THROWN) && creative.contains("off hand: 2 dirt"));
        assertFalse(play("tick 12", "mode spectator", "press G", "tick").contains(THROWN));
    }

    @Test
    void throwIsRefusedWhenDisabledPastTheLimitOrWhenCancelled() throws Exception {
        start("enabled = false");
        assertFalse(play("hold main stone 5", "press G", "tick").contains(THROWN));
        host.run("stop");
        start("maxActiveThrows = 16", "cooldownTicks = 2", "throwSpeed = 3.0");
        // Pitch -90 makes Player.getLookAngle give 0 1 0, so every stone goes straight up.
        play("hold main stone 64", "look 0 -90");
        for (int thrown = 0; thrown < 16; thrown++) {
            play("press G", "tick 2");
        }
        assertTrue(play("press G", "tick").contains("action bar RED: Too many thrown items in flight"));
        host.run("stop");
        start();
        // Added after start because the host built a new game bus. The endsWith check also proves
        // that no item is listed.
        NeoForge.EVENT_BUS.addListener(ItemTossEvent.class, event -> event.setCanceled(true));
        assertTrue(play("hold main stone 5", "press G", "tick", "inv", "items")
                .endsWith("action bar RED: The throw was blocked\nslot 0: 5 stone, off hand: nothing\n"));
    }

    @Test
    void catchTakesTheNearestItemInViewThenWaitsItsCooldown() throws Exception {
        start("throwSpeed = 0.25", "cooldownTicks = 2", "catchCooldownTicks = 2");
        // The stone rises above the eyes and stays nearer than the dirt thrown ahead later.
        play("hold main stone 5", "look 0 -90", "press G", "tick 2", "hold main dirt 5", "look 0 0", "press G", "tick 2");
        final String caught = play("look 0 -45", "press K", "tick", "inv", "items");
        assertTrue(caught.contains("particles item of stone x10") && caught.contains("sound entity.item.pickup"));
        // hold replaced slot 0 with dirt, so the caught stone lands in slot 1, the first empty
        // slot Inventory.add finds.
        assertTrue(caught.contains("action bar AQUA: Caught!\nslot 0: 4 dirt, slot 1: 1 stone") && caught.contains("item 1 dirt"));
        assertFalse(play("press K", "tick").contains("action bar"));
        // The dirt is still in flight and in reach, but behind the player.
        assertTrue(play("look 180 0", "press K", "tick").contains("action bar RED: Look at a thrown item to catch it"));
    }

    @Test
    void catchTakesWhatFitsAndLeavesTheRestCatchable() throws Exception {
        start("throwSpeed = 0.25", "catchCooldownTicks = 2");
        NeoForge.EVENT_BUS.addListener(ItemTossEvent.class, event -> event.getEntity().setItem(new ItemStack("stone", 16)));
        // Slots 1 to 35 share one full dirt stack, which Inventory.add never grows, so only slot 0
        // has room.
        Arrays.fill(host.player.getInventory().items, 1, 36, new ItemStack("dirt", 64));
        // Slot 0 keeps 54 stone after the throw. Catching 16 fits 10 up to 64 and leaves 6 in the
        // item.
        final String partial = play("hold main stone 55", "press G", "tick", "press K", "tick", "inv", "items");
        assertTrue(partial.contains("action bar AQUA: Caught!\nslot 0: 64 stone") && partial.contains("item 6 stone"));
        assertTrue(play("tick", "press K", "tick").contains("action bar RED: No inventory space"));
    }

    @Test
    void trackedItemHitsAPlayerOrLands() throws Exception {
        start();
        final String hit = play("join Alex 0 0 3", "hold main stone 5", "press G", "tick 2", "items");
        assertTrue(hit.contains("particles item of stone x12") && hit.contains("remove_item") && hit.contains("delay 10"));
        // Yaw 90 gives a look vector of -1 0 0, so this stone flies along negative x to the floor.
        final String landed = play("tick 10", "look 90 0", "press G", "tick", "tick 8", "items");
        assertTrue(landed.contains("particles item of stone x7") && landed.contains("at -11.67 0.00 0.00, pickup delay 10"));
    }

    @Test
    void trackedItemExpiresStillInFlight() throws Exception {
        start("trackingTicks = 20");
        final String expired = play("hold main stone 5", "look 0 -90", "press G", "tick 21", "items", "tick 60");
        assertTrue(expired.contains("pickup delay 0") && !expired.contains("particles"));
    }

    @Test
    void mutedFeedbackShowsNoMessages() throws Exception {
        start("actionBarFeedback = false");
        assertFalse(play("press G", "tick", "press K", "tick").contains("action bar"));
    }

    @Test
    void logoutDropsCooldownsAndStopClearsAllState() throws Exception {
        start();
        // Logging out right after a throw clears its cooldown, so the next press throws again and
        // two sounds show.
        assertEquals(2, count(play("hold main stone 5", "press G", "tick", "logout", "press G", "tick"), THROWN));
        play("press G", "tick", "stop");
        start();
        assertTrue(play("hold main stone 5", "press G", "tick").contains(THROWN));
    }
}
