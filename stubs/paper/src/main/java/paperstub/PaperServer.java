// Stands in for a Paper server: loads one plugin, keeps three worlds and their players, reads console lines.
package paperstub;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import net.kyori.adventure.title.Title;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class PaperServer {
    private final List<World> worlds = List.of(new World("world", World.Environment.NORMAL),
        new World("world_nether", World.Environment.NETHER), new World("world_the_end", World.Environment.THE_END));
    private final Map<String, Person> players = new LinkedHashMap<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Commands commands = new Commands();
    /** plugin.yml's default of each permission. */
    private final Map<String, String> permissions = new HashMap<>();
    private final Sender console = new Sender("console", true);
    private final PrintStream out;

    private PaperServer(PrintStream out) {
        this.out = out;
    }

    /** Arguments: the plugin's jar (or classes folder), the server folder. */
    public static void main(String[] args) throws Exception {
        run(Path.of(args[0]), Path.of(args.length > 1 ? args[1] : "run/server"), new InputStreamReader(System.in), System.out);
    }

    /** Loads and enables the plugin, then runs console lines until "stop" or their end. */
    public static void run(Path plugin, Path folder, Reader in, PrintStream out) throws Exception {
        PaperServer server = new PaperServer(out);
        server.load(plugin, folder);
        BufferedReader lines = new BufferedReader(in);
        for (String line; (line = lines.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                if (!line.isBlank()) server.console(line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                // A bad line or a plugin fault: say so and go on.
                out.println("error: " + e);
            }
        }
    }

    /** As Paper does: plugin.yml names the main class and the permissions; plugins/NAME is its folder. */
    @SuppressWarnings("unchecked")
    private void load(Path path, Path folder) throws Exception {
        Bukkit.setServer(scheduler, worlds, players.values());
        URLClassLoader loader = new URLClassLoader(new URL[] {path.toUri().toURL()}, getClass().getClassLoader());
        Map<String, Object> yml;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            yml = new Yaml().load(in);
        }
        String name = (String) yml.get("name");
        ((Map<String, Map<?, ?>>) yml.getOrDefault("permissions", Map.of()))
            .forEach((permission, entry) -> permissions.put(permission, String.valueOf(entry.get("default"))));
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                out.println("[" + name + "] " + record.getLevel() + ": " + record.getMessage());
            }
            public void flush() {}
            public void close() {}
        });
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        plugin.init(name, folder.resolve("plugins").resolve(name), logger);
        plugin.onEnable();
        plugin.getLifecycleManager().fire(LifecycleEvents.COMMANDS, new LifecycleEvents.Event<>(commands));
        out.println("Done: " + name + " enabled");
    }

    private void console(String[] w) {
        if (w[0].startsWith("@")) {
            // That player types the command.
            Person player = player(w[0].substring(1));
            dispatch(player, player, Arrays.copyOfRange(w, 1, w.length), false);
            return;
        }
        switch (w[0]) {
            case "join" -> players.computeIfAbsent(w[1], Person::new);
            case "op" -> player(w[1]).op = true;
            case "tp" -> player(w[1]).world = worlds.stream().filter(world -> world.getName().equals(w[2])).findAny().orElseThrow();
            case "time" -> {
                // As vanilla, in every world; the day number follows the day time.
                long ticks = Long.parseLong(w[2]);
                for (World world : worlds) world.setFullTime(w[1].equals("add") ? world.getFullTime() + ticks : ticks);
            }
            // Weather is the Overworld's, as vanilla's.
            case "weather" -> worlds.get(0).setThundering(w[1].equals("thunder"));
            case "tick" -> {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                    worlds.forEach(World::tick);
                    scheduler.heartbeat();
                }
            }
            case "tab" -> {
                Sender sender = w[1].equals("console") ? console : player(w[1]);
                dispatch(sender, sender == console ? null : sender, Arrays.copyOfRange(w, 2, w.length), true);
            }
            // execute as NAME run COMMAND ARGS: the console sends, the player executes.
            case "execute" -> dispatch(console, player(w[2]), Arrays.copyOfRange(w, 4, w.length), false);
            default -> dispatch(console, null, w, false);
        }
    }

    private Person player(String name) {
        return Objects.requireNonNull(players.get(name), "no player " + name);
    }

    /** Runs the command line w, or with tab prints what the command suggests for its last word. */
    private void dispatch(Sender sender, Sender executor, String[] w, boolean tab) {
        BasicCommand command = commands.get(w[0]);
        if (command == null || command.permission() != null && !sender.hasPermission(command.permission())) {
            // As in Paper, a command the sender may not use reads as unknown.
            sender.sendMessage(Component.text("Unknown or incomplete command: " + w[0], NamedTextColor.RED));
            return;
        }
        CommandSourceStack source = new CommandSourceStack(new Location(sender.world), sender, executor);
        // Right after the label, the word being completed is empty.
        String[] args = w.length > 1 || !tab ? Arrays.copyOfRange(w, 1, w.length) : new String[] {""};
        if (tab) {
            out.println(sender.name + " suggestions: " + String.join(", ", command.suggest(source, args)));
        } else {
            command.execute(source, args);
        }
    }

    private static String plain(Component component) {
        String text = PlainTextComponentSerializer.plainText().serialize(component);
        return component.color() == null ? text : text + " (" + component.color() + ")";
    }

    /** The console or a player: prints what reaches it. */
    private class Sender implements CommandSender {
        final String name;
        boolean op;
        World world = worlds.get(0);

        Sender(String name, boolean op) {
            this.name = name;
            this.op = op;
        }

        public boolean hasPermission(String permission) {
            // Unlisted permissions are for operators, as in Bukkit.
            String allowed = permissions.getOrDefault(permission, "op");
            return allowed.equals("true") || allowed.equals("op") && op;
        }

        public void sendMessage(Component message) {
            out.println(name + " message: " + plain(message));
        }

        public void sendActionBar(Component message) {
            out.println(name + " actionbar: " + plain(message));
        }

        public void showTitle(Title title) {
            out.println(name + " title: " + plain(title.title()) + " / " + plain(title.subtitle()));
        }
    }

    private final class Person extends Sender implements Player {
        final PersistentDataContainer data = new PersistentDataContainer();

        Person(String name) {
            super(name, false);
        }

        public World getWorld() { return world; }
        public PersistentDataContainer getPersistentDataContainer() { return data; }
    }
}
