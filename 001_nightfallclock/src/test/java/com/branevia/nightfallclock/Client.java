package com.branevia.nightfallclock;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import standin.client.launch.Launch;

/** Starts the built mod in the stand-in client, as its start script does, and types console lines. */
final class Client {
    private Client() {
    }

    /** What the game printed, split at each "end of frame": frame i is what render i drew. */
    static List<String> run(String loader, Path gameDir, String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Launch.run(loader, Path.of("target/classes"), gameDir,
                new BufferedReader(new StringReader(String.join("\n", lines))),
                new PrintStream(out, true, StandardCharsets.UTF_8));
        return List.of(out.toString(StandardCharsets.UTF_8).replace("joined the Overworld\n", "").split("end of frame\n", -1));
    }

    static Path withSettings(Path gameDir, String settings) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/nightfallclock.properties"), settings);
        return gameDir;
    }
}
