// Stand-in for the game and the loader: loads the mod, then plays it by typed commands.
package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class ExampleHost {
    public final ServerPlayer player;
    private final PrintStream out;
    private final MinecraftServer server;
    private final Minecraft minecraft = Minecraft.getInstance();
    private final List<KeyMapping> keyMappings = new ArrayList<>();

    public ExampleHost(final Path gameDir, final PrintStream out) throws Exception {
        this.out = out;
        // The bus logs through log4j-api; its simple logger keeps it from warning that no backend is present.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        // Each host builds a new game bus, which drops listeners added to an earlier one; in
        // NeoForge, EVENT_BUS is a final field built once.
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        final IEventBus modBus = BusBuilder.builder().build();
        final URL modsToml = ExampleHost.class.getResource("/META-INF/neoforge.mods.toml");
        final String modId = new TomlParser().parse(modsToml).<List<Config>>get("mods").get(0).get("modId");
        try (Reader lang = new InputStreamReader(
                ExampleHost.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
            Component.LANGUAGE.putAll(new Gson().fromJson(lang, Map.class));
        }
        final ModContainer container = new ModContainer(modId, gameDir);
        // Classes are loaded, without being initialized, so that their annotations can be read,
        // where FML reads annotations from the class files without loading them.
        for (final Class<?> type : classesUnder(Path.of(modsToml.toURI()).getParent().getParent())) {
            if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId)) {
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
            final EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // This host is a client running its own server.
            if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent(keyMappings));
        out.println("loaded mod " + container.getModId());
        for (final KeyMapping key : keyMappings) {
            out.println("key " + Component.translatable(key.getCategory()).getString() + " / "
                    + Component.translatable(key.getName()).getString() + ": " + (char) key.getKey());
        }
        server = new MinecraftServer(out);
        // The player is added without a PlayerLoggedInEvent, which NeoForge posts when a player
        // joins.
        player = new ServerPlayer(server.overworld(), "Steve");
        server.overworld().addFreshEntity(player);
        minecraft.player = player;
        minecraft.screen = null;
    }

    public static void main(final String[] args) throws Exception {
        final ExampleHost host = new ExampleHost(Path.of(""), System.out);
        final BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            try {
                if (!line.isBlank() && !host.run(line)) {
                    return;
                }
            } catch (final RuntimeException e) {
                System.out.println("bad command: " + e);
            }
        }
    }

    // Runs one typed command; false once the server has stopped.
    public boolean run(final String line) {
        final String[] words = line.trim().split("\\s+");
        final ItemStack[] slots = player.getInventory().items;
        switch (words[0]) {
            case "hold" -> player.setItemInHand(words[1].equals("off") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND,
                    new ItemStack(words[2], Integer.parseInt(words[3])));
            case "look" -> player.setRot(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
            case "walk" -> player.setDeltaMovement(lastVector(words));
            case "mode" -> player.setGameMode(words[1]);
            case "screen" -> minecraft.screen = words[1].equals("open") ? new Object() : null;
            case "join" -> {
                final ServerPlayer other = new ServerPlayer(server.overworld(), words[1]);
                other.setPos(lastVector(words));
                server.overworld().addFreshEntity(other);
            }
            case "press" -> keyMappings.stream().filter(key -> String.valueOf((char) key.getKey()).equalsIgnoreCase(words[1]))
                    .forEach(KeyMapping::click);
            case "tick" -> {
                // Client and server ticks run in turn on one thread, where the game runs its
                // server on a thread of its own.
                for (int tick = words.length > 1 ? Integer.parseInt(words[1]) : 1; tick > 0; tick--) {
                    minecraft.tick();
                    server.tickServer();
                }
            }
            case "inv" -> {
                for (int slot = 0; slot < slots.length; slot++) {
                    out.print(slots[slot].isEmpty() ? "" : "slot " + slot + ": " + slots[slot] + ", ");
                }
                out.println("off hand: " + player.getInventory().offhand);
            }
            case "items" -> server.overworld().getAllEntities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast)
                    .forEach(item -> out.printf("item %s at %.2f %.2f %.2f, pickup delay %d%n", item.getItem(), item.getX(),
                            item.getY(), item.getZ(), item.getPickUpDelay()));
            case "logout" -> {
                // Only the event is posted: the player stays in the world with its inventory,
                // unlike a real logout.
                NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                out.println(player.getScoreboardName() + " logged out and back in");
            }
            case "stop" -> {
                // Only ServerStoppedEvent is posted, where the game posts ServerStoppingEvent
                // first.
                NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
                out.println("server stopped");
                return false;
            }
            default -> out.println("unknown command: " + words[0]);
        }
        return true;
    }

    private static Vec3 lastVector(final String[] words) {
        final int at = words.length - 3;
        return new Vec3(Double.parseDouble(words[at]), Double.parseDouble(words[at + 1]), Double.parseDouble(words[at + 2]));
    }

    // As the loader scans a mod file: every class under the folder that holds its neoforge.mods.toml.
    private static List<Class<?>> classesUnder(final Path root) throws Exception {
        final List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (final Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                final String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false,
                        ExampleHost.class.getClassLoader()));
            }
        }
        return classes;
    }
}
