package com.branevia.nightfallclock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Forge and NeoForge start the mod: its settings, one clock a frame, one tick hook a tick, its config button. */
class LoaderStartsTest {
    @TempDir
    Path dir;

    @ParameterizedTest
    @ValueSource(strings = {"forge", "neoforge"})
    void theLoaderStartsTheModWithItsHooks(String loader) throws Exception {
        List<String> frames = Client.run(loader, dir, "render", "actionbar hi", "tick 60", "render",
                "options", "click 6", "close", "render");
        assertEquals("text 195 211 ffffffff Day 1 · 6:00 AM\n", frames.get(0));
        // The first tick after the action bar message: faded in by one step, not two.
        assertEquals("text 195 211 0cffffff Day 1 · 6:03 AM\n", frames.get(1));
        assertTrue(frames.get(2).contains("6: Position: Top right"), frames.get(2));
        assertTrue(frames.get(2).endsWith("text 386 4 ffffffff Day 1 · 6:03 AM\n"), frames.get(2));
        String file = Files.readString(dir.resolve("config/nightfallclock.properties"));
        assertTrue(file.contains("position=top_right") && file.contains("stormWarning=true"), file);
    }
}
