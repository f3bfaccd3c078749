// The stand-in client's game: one world joined, driven by console lines, with the mod's hooks run by its loader.
package standin.client;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2874;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_4667;
import net.minecraft.class_485;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public final class Game {
    /** The game folder; the loaders' config folders are under it. */
    public static Path dir;

    private final Minecraft mc = new Minecraft();
    private final class_746 player = new class_746();
    private final PrintStream out;
    private Loader loader;

    /** A loader's part: it calls the mod's HUD hook, its tick hook and its settings screen hook. */
    interface Loader {
        void render(GuiGraphics graphics);

        void tick();

        class_437 configScreen(class_437 parent);
    }

    /** The config folder under the game folder, made on first use, as each loader does. */
    public static Path configDir() {
        try {
            return Files.createDirectories(dir.resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Game(PrintStream out) {
        this.out = out;
    }

    public static void run(String loaderName, Path root, Path gameDir, BufferedReader in, PrintStream out) throws Exception {
        dir = gameDir;
        Game game = new Game(out);
        game.readLanguages(root);
        game.loader = switch (loaderName) {
            case "fabric" -> new FabricStart(root, game.mc);
            case "forge" -> new ForgeStart(root, game.mc);
            default -> new NeoForgeStart(root);
        };
        // A world is joined once the mods are loaded: the Overworld at dawn, clear, survival.
        game.mc.field_1724 = game.player;
        game.mc.field_1761 = new class_636();
        game.mc.field_1687 = new class_638(class_2874.OVERWORLD);
        out.println("joined the Overworld");
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            try {
                game.command(line.trim());
            } catch (RuntimeException e) {
                out.println("can't do \"" + line.trim() + "\": " + e);
            }
        }
    }

    /**
     * Only assets/<namespace>/lang/en_us.json inside the mod's own folder is merged into one
     * table, and a key found in two files keeps whichever is read last; the game instead loads the
     * chosen language from every resource pack.
     */
    private void readLanguages(Path root) throws IOException {
        if (!Files.isDirectory(root.resolve("assets"))) return;
        try (Stream<Path> spaces = Files.list(root.resolve("assets"))) {
            for (Path lang : (Iterable<Path>) spaces.map(ns -> ns.resolve("lang/en_us.json"))::iterator) {
                if (Files.exists(lang))
                    class_2561.LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(
                            Files.readString(lang, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType()));
            }
        }
    }

    private void command(String line) {
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        class_638 world = mc.field_1687;
        switch (words[0]) {
            case "" -> { }
            case "time" -> world.time = Long.parseLong(arg);
            // Rain and thunder jump straight to 0 or 1 here; the game moves its rain and thunder
            // levels toward the target a little each tick.
            case "weather" -> {
                world.rain = arg.equals("clear") ? 0 : 1;
                world.thunder = arg.equals("thunder") ? 1 : 0;
            }
            case "dimension" -> {
                // A new dimension is a new world; time and weather are the server's and carry over.
                class_638 next = new class_638(switch (arg) {
                    case "nether" -> class_2874.NETHER;
                    case "end" -> class_2874.END;
                    default -> class_2874.OVERWORLD;
                });
                next.time = world.time;
                next.rain = world.rain;
                next.thunder = world.thunder;
                mc.field_1687 = next;
            }
            case "tick" -> tick(arg.isEmpty() ? 1 : Integer.parseInt(arg));
            case "render" -> {
                loader.render(new GuiGraphics(mc.window.width, mc.window.height, out));
                out.println("end of frame");
            }
            case "actionbar" -> mc.field_1705.setOverlayMessage();
            case "item" -> mc.field_1705.setHeldItem(new class_1799(arg));
            case "chat" -> mc.field_1705.method_1743().addMessage(mc.field_1705.method_1738());
            // The screen is swapped without calling init or method_25432; the game's screen switch
            // calls them on the new and the old screen.
            case "screen" -> mc.field_1755 = switch (arg) {
                case "chat" -> new class_408();
                case "inventory" -> new class_485<>();
                default -> null;
            };
            case "effect" -> {
                player.effects.clear();
                if (!arg.equals("none")) player.effects.add(new class_1293(new class_1291(arg.equals("beneficial"))));
            }
            case "pause" -> mc.paused = arg.equals("on");
            case "hud" -> mc.field_1690.field_1842 = arg.equals("off");
            case "debug" -> mc.debugHud.shown = arg.equals("on");
            case "mode" -> mc.field_1761.creative = arg.equals("creative");
            case "backdrop" -> mc.field_1690.backgroundForChatOnly = !arg.equals("on");
            case "size" -> {
                String[] size = arg.split(" ");
                mc.window.width = Integer.parseInt(size[0]);
                mc.window.height = Integer.parseInt(size[1]);
            }
            case "options" -> {
                class_437 screen = loader.configScreen(mc.field_1755);
                mc.field_1755 = screen;
                screen.init();
                list();
            }
            case "click" -> {
                ((class_4667) mc.field_1755).options().get(Integer.parseInt(arg) - 1).click();
                list();
            }
            case "close" -> {
                class_437 screen = mc.field_1755;
                screen.method_25432();
                mc.field_1755 = screen instanceof class_4667 options ? options.parent : null;
            }
            default -> out.println("unknown command: " + line);
        }
    }

    /** N ticks at the game's pace, 20 a second: the mod measures real time. */
    private void tick(int n) {
        for (int i = 0; i < n; i++) {
            long next = System.nanoTime() + 50_000_000L;
            if (!mc.paused) {
                mc.field_1687.time++;
                mc.field_1705.tick();
            }
            loader.tick();
            long wait = next - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private void list() {
        class_4667 screen = (class_4667) mc.field_1755;
        out.println(screen.title.getString());
        for (int i = 0; i < screen.options().size(); i++)
            out.println((i + 1) + ": " + screen.options().get(i).describe());
    }

    /** The class in the mod that carries a loader's @Mod annotation and passes the loader's test. */
    static Class<?> modClass(Path root, String annotation, Predicate<Class<?>> wanted) throws Exception {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // Forge and NeoForge learn which classes carry @Mod from their annotation scan;
                // here each .class file's bytes are searched for the descriptor text, and a class
                // is loaded only if that text appears in it.
                if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains(annotation)) continue;
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                Class<?> c = Class.forName(name, true, Game.class.getClassLoader());
                if (wanted.test(c)) return c;
            }
        }
        throw new IllegalStateException("no class with " + annotation + " for this mod");
    }
}
