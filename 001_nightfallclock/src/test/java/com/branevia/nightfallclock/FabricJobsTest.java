/*
 * Launches the built mod through Fabric with Client.run, types console lines and checks what each
 * render drew, along with the settings file written into the temporary game folder. A frame is the
 * draw calls of one render, such as "text x y ARGB words" or "fill x1 y1 x2 y2 ARGB", and an empty
 * frame means nothing was drawn. The window is 480 by 270 and each glyph is 6 pixels wide, so a
 * centred line of n characters starts at x = (480 - 6n) / 2.
 */
package com.branevia.nightfallclock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client mod's jobs, started by Fabric in the stand-in client. */
class FabricJobsTest {
    /**
     * JUnit gives each test a new empty folder, so a test that doesn't call withSettings starts
     * with no settings file.
     */
    @TempDir
    Path dir;

    @Test
    void firstStartWritesEverySettingAndDrawsTheClockAboveTheHotbar() throws Exception {
        // After mode creative the clock is drawn 14 pixels lower, at 225 instead of 211.
        List<String> frames = Client.run("fabric", dir, "render", "mode creative", "render");
        String file = Files.readString(dir.resolve("config/nightfallclock.properties"));
        for (String key : List.of("clock=true", "duskWarning=true", "countdown=true", "stormWarning=true",
                "overworldTime=true", "position=above_hotbar", "timeFormat=auto"))
            assertTrue(file.contains(key), key);
        // "Day 1 · 6:00 AM" is 15 characters, or 90 pixels, so x = (480 - 90) / 2 = 195.
        assertEquals("text 195 211 ffffffff Day 1 · 6:00 AM\n", frames.get(0));
        assertEquals("text 195 225 ffffffff Day 1 · 6:00 AM\n", frames.get(1));
    }

    @Test
    void aBadValueWarnsAndKeepsTheDefaultAndUnknownKeysSurvive() throws Exception {
        // The format value has spaces and mixed case, yet it is still accepted, and mine is a key
        // the mod has no setting for.
        Client.withSettings(dir, "clock=maybe\ntimeFormat= Twenty_Four_Hour \nmine=1\n");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The warning goes to standard error, so it is captured here, and the finally block puts
        // System.err back even if the run throws.
        System.setErr(new PrintStream(log, true));
        List<String> frames;
        try {
            frames = Client.run("fabric", dir, "render");
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("clock should be true or false, not \"maybe\"; using true"), log.toString());
        // The 24-hour "Day 1 · 06:00" is 13 characters, or 78 pixels, so x = 201.
        assertEquals("text 201 211 ffffffff Day 1 · 06:00\n", frames.get(0));
        String file = Files.readString(dir.resolve("config/nightfallclock.properties"));
        // Loading rewrites the file: the bad clock value becomes its default, the format is stored
        // in lower case, and the unknown key is kept.
        assertTrue(file.contains("mine=1") && file.contains("clock=true") && file.contains("timeFormat=twenty_four_hour"), file);
    }

    @Test
    void theClockFadesWhileItsLineIsTakenAndTurnsGoldAtDusk() throws Exception {
        // The action bar message takes the clock's line: the first frame is blank, after 61 ticks
        // the clock is back at alpha 19, and 20 ticks later it is fully opaque.
        List<String> frames = Client.run("fabric", dir, "actionbar hi", "tick", "render", "tick 60", "render",
                "tick 20", "render", "screen chat", "tick", "render", "screen none", "time 12900", "tick 20", "render",
                "chat a", "chat b", "tick", "render");
        assertEquals("", frames.get(0));
        assertTrue(frames.get(1).startsWith("text 195 211 19ffffff"), frames.get(1));
        assertTrue(frames.get(2).startsWith("text 195 211 ffffffff"), frames.get(2));
        assertEquals("", frames.get(3));
        // 12920 ticks is (12920 + 6000) × 60 / 1000 = 1135 minutes, which is 6:55 PM, so the clock
        // turns gold. Only part of the text is checked because the countdown's length moves x.
        assertTrue(frames.get(4).contains(" 211 ffffaa00 Day 1 · 6:55 PM · dark in "), frames.get(4));
        // With two fresh chat lines showing, the clock isn't drawn at all.
        assertEquals("", frames.get(5));
    }

    @Test
    void aCornerClockSitsBelowTheEffectsAndLeavesANarrowBottomForTheTop() throws Exception {
        Client.withSettings(dir, "position=top_right\n");
        List<String> frames = Client.run("fabric", dir, "render", "effect beneficial", "render",
                "effect harmful", "backdrop on", "render");
        // 480 - 90 - 4 = 386, so the clock sits 4 pixels in from the right and top edges.
        assertEquals("text 386 4 ffffffff Day 1 · 6:00 AM\n", frames.get(0));
        assertEquals("text 386 31 ffffffff Day 1 · 6:00 AM\n", frames.get(1));
        // The fill reaches 2 pixels past the text on each side, 384 to 478 across and 55 to 68
        // down around the 9-pixel line, and the text drops to 57 inside it.
        assertEquals("fill 384 55 478 68 7f000000\ntext 386 57 ffffffff Day 1 · 6:00 AM\n", frames.get(2));

        Client.withSettings(dir, "position=bottom_left\n");
        frames = Client.run("fabric", dir, "render", "screen chat", "render", "size 300 200", "render");
        assertEquals("text 4 257 ffffffff Day 1 · 6:00 AM\n", frames.get(0));
        assertEquals("", frames.get(1));
        // In a 300 by 200 window the bottom-left clock moves up to the top left corner.
        assertEquals("text 4 4 ffffffff Day 1 · 6:00 AM\n", frames.get(2));
    }

    @Test
    void theDuskMessageComesOnlyForARealStepAcrossSunset() throws Exception {
        // Jumping from 11000 to 12100 passes 6 PM in one step and gives no message, while 11990
        // followed by 20 single ticks walks across it.
        List<String> frames = Client.run("fabric", dir, "time 11000", "tick", "time 12100", "tick", "render",
                "time 11990", "tick 20", "render");
        assertFalse(frames.get(0).contains("sun"), frames.get(0));
        // The 26-character message is 156 pixels wide, so x = 162, drawn in gold.
        assertEquals("text 162 211 ffffaa00 The sun's getting real low\n", frames.get(1));
    }

    @Test
    void theCountdownRunsFromTheFallingLightButNotInThunder() throws Exception {
        Client.withSettings(dir, "position=top_left\n");
        // At top_left, x stays 4 whatever the countdown's length, so a regex can check the
        // seconds.
        List<String> frames = Client.run("fabric", dir, "time 12100", "tick 15", "render",
                "weather thunder", "tick", "render");
        assertTrue(frames.get(0).matches("text 4 4 ffffaa00 Day 1 · 6:0\\d PM · dark in [1-5]\\ds\n"), frames.get(0));
        // Thunder drops the countdown but keeps the gold colour.
        assertTrue(frames.get(1).startsWith("text 4 4 ffffaa00 Day 1 · 6:0"), frames.get(1));
        assertFalse(frames.get(1).contains("dark in"), frames.get(1));
    }

    @Test
    void theStormMessageComesWhenThunderFollowsAClearSky() throws Exception {
        List<String> frames = Client.run("fabric", dir, "weather thunder", "tick", "render",
                "weather clear", "tick 20", "weather thunder", "tick", "render");
        assertFalse(frames.get(0).contains("Storm"), frames.get(0));
        // The 18-character message is 108 pixels wide, so x = 186, drawn in aqua.
        assertEquals("text 186 211 ff55ffff Storm's rolling in\n", frames.get(1));
    }

    @Test
    void theNetherShowsTheOverworldsTimeUnlessSwitchedOff() throws Exception {
        // 13000 ticks is 19000 × 60 / 1000 = 1140 minutes, which is 7:00 PM.
        List<String> frames = Client.run("fabric", dir, "time 13000", "dimension nether", "tick", "render");
        assertTrue(frames.get(0).contains("ffffffff Overworld: Day 1 · 7:00 PM\n"), frames.get(0));

        Client.withSettings(dir, "overworldTime=false\n");
        frames = Client.run("fabric", dir, "dimension end", "tick", "render");
        assertEquals("", frames.get(0));
    }

    @Test
    void theSettingsScreenChangesEachSettingAtOnceAndClosingSavesIt() throws Exception {
        Client.withSettings(dir, "mine=1\n");
        // Clicks pick numbered lines of the options screen. Two clicks on 6 take the position from
        // above the hotbar through top right to top left, 7 moves the format from auto to 12-hour,
        // 5 turns overworld time off, and close saves.
        List<String> frames = Client.run("fabric", dir, "options", "click 6", "click 6", "render", "click 7", "click 5", "close");
        // The clock already draws at 4 4 under the open screen, so each click takes effect before
        // the screen closes.
        assertTrue(frames.get(0).startsWith("Nightfall Clock\n1: Clock: ON — The day and time above the hotbar"), frames.get(0));
        assertTrue(frames.get(0).endsWith("6: Position: Top left — Where the clock is shown\n"
                + "7: Time format: Auto — 12-hour, 24-hour, or auto (your computer's region)\n"
                + "text 4 4 ffffffff Day 1 · 6:00 AM\n"), frames.get(0));
        assertTrue(frames.get(1).contains("5: Overworld time: OFF") && frames.get(1).contains("7: Time format: 12-hour"), frames.get(1));
        String file = Files.readString(dir.resolve("config/nightfallclock.properties"));
        for (String line : List.of("mine=1", "position=top_left", "timeFormat=twelve_hour", "overworldTime=false"))
            assertTrue(file.contains(line), file);
        // A new run reads the saved file back.
        assertEquals("text 4 4 ffffffff Day 1 · 6:00 AM\n", Client.run("fabric", dir, "render").get(0));
    }
}
