/*
 * Runs the plugin through PaperServer.run from target/classes, types console lines such as join,
 * tick, time set and @Player commands, and compares each printed line that players and the console
 * receive. Each run uses the same temporary plugin folder, so a config.yml written by one run is
 * read by the next. That is how config works: it runs once with no lines to get the default file,
 * then edits that file in place. Inside a run the order of lines matters, because ticks move the
 * world on and a clock command changes only the player who sends it.
 */
package com.branevia.nightfallclock.paper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import paperstub.PaperServer;

/** Jobs 10 to 16: console lines into the stand-in server, which loads the plugin from target/classes. */
class JobsTest {
    @TempDir
    Path folder;

    /** What the server prints for these console lines, less its start line. */
    private List<String> run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PaperServer.run(Path.of("target/classes"), folder, new StringReader(String.join("\n", lines)),
            new PrintStream(out, true, StandardCharsets.UTF_8));
        // The start line is dropped so that each expected list holds only the plugin's output.
        return out.toString(StandardCharsets.UTF_8).lines().filter(l -> !l.startsWith("Done:")).toList();
    }

    /** Edits the config.yml that start writes. */
    private void config(String from, String to) throws Exception {
        // A run with no lines only starts up, which writes the default config.yml that the next
        // line reads.
        run();
        Path file = folder.resolve("plugins/NightfallClock/config.yml");
        // String.replace changes every match, so "Warning: true" switches off both warning keys at
        // once.
        Files.writeString(file, Files.readString(file).replace(from, to));
    }

    @Test
    void job10StartWritesConfigAndFallsBackTo12() throws Exception {
        // DayClock reads time 12000 as 6 PM with 59 seconds to dark, so the bar is gold with a
        // countdown.
        config("timeFormat: 12", "timeFormat: 13");
        assertEquals(List.of(
            "[NightfallClock] WARNING: Nightfall Clock: timeFormat should be 12 or 24, not 13; using 12",
            "Steve actionbar: Day 1 · 6:00 PM · dark in 59s (gold)"),
            run("join Steve", "time set 12000", "tick 10"));
    }

    @Test
    void job11ActionBarEveryTenTicksInEachPlayersFormat() throws Exception {
        assertEquals(List.of(
            "Steve actionbar: Day 1 · 6:00 PM · dark in 59s (gold)",
            "Steve message: Nightfall Clock: 24-hour time (18:00).",
            "Steve actionbar: Day 1 · 18:01 · dark in 58s (gold)",
            "Steve actionbar: Day 1 · 19:30 (white)"),
            run("join Steve", "time set 12000", "tick 9", "tick", "@Steve clock 24", "tick 10",
                "time set 13500", "tick 10"));
        config("clock: true", "clock: false");
        assertEquals(List.of(), run("join Steve", "tick 20"));
    }

    @Test
    void job12DuskAndStormTitlesToClocksThatAreOn() throws Exception {
        // Alex's clock is off, so only Steve gets titles. Ticking 20 from 11990 reaches 6 PM at
        // the tenth tick, and that tick's dusk title comes before its bar. Thunder after those 20
        // clear ticks counts as a new storm.
        String[] lines = {"join Steve", "join Alex", "@Alex clock off", "time set 11990", "tick 20",
            "weather thunder", "tick"};
        assertEquals(List.of(
            "Alex actionbar: ",
            "Alex message: Nightfall Clock: off. /clock turns it back on.",
            "Steve title: The sun's getting real low (gold) / dark in 59s (gold)",
            "Steve actionbar: Day 1 · 6:00 PM · dark in 59s (gold)",
            "Steve actionbar: Day 1 · 6:00 PM · dark in 59s (gold)",
            "Steve title: Storm's rolling in (aqua) / "),
            run(lines));
        config("Warning: true", "Warning: false");
        assertTrue(run(lines).stream().noneMatch(l -> l.contains("title")));
    }

    @Test
    void job13OverworldTimeInTheNetherAndTheEnd() throws Exception {
        // In the Nether and the End the bar shows the overworld's clock without a countdown; time
        // 36000 is day 2 at 6 PM, so it is gold.
        assertEquals(List.of(
            "Steve actionbar: Overworld: Day 1 · 6:00 AM (white)",
            "Steve actionbar: Overworld: Day 2 · 6:00 PM (gold)"),
            run("join Steve", "tp Steve world_nether", "tick 10", "tp Steve world_the_end", "time set 36000",
                "tick 10"));
        config("overworldTime: true", "overworldTime: false");
        assertEquals(List.of(), run("join Steve", "tp Steve world_nether", "tick 10"));
    }

    @Test
    void job14ClockCommandForPlayersAndExecuteAs() throws Exception {
        // Turning the clock off sends an empty action bar to clear it, and clock ON shows that
        // case doesn't matter. The console has no clock of its own, but execute as runs the
        // command for Steve, and the closing tick 10 sends nothing because his clock is off.
        assertEquals(List.of(
            "Steve actionbar: ",
            "Steve message: Nightfall Clock: off. /clock turns it back on.",
            "Steve message: Nightfall Clock: 24-hour time (18:00). Your clock is off; /clock turns it on.",
            "Steve message: Nightfall Clock: on, 24-hour time. /clock turns it off; /clock 12 or /clock 24 picks the format.",
            "Steve message: Usage: /clock (on or off), /clock on, /clock off, /clock 12, /clock 24. (red)",
            "console message: Only a player has a clock to turn on or off. The console can run /clock selftest. (red)",
            "Steve actionbar: ",
            "Steve message: Nightfall Clock: off. /clock turns it back on."),
            run("join Steve", "@Steve clock", "@Steve clock 24", "@Steve clock ON", "@Steve clock banana",
                "clock off", "execute as Steve run clock off", "tick 10"));
    }

    @Test
    void job15SelftestForTheConsoleAndOperatorsOnly() throws Exception {
        // Eleven ticks from 11990 give time 12001 and game time 11, and "dusk at 10" matches the
        // tenth tick, when the time reached 12000.
        List<String> lines = run("time set 11990", "tick 11", "join Steve", "clock selftest", "@Steve clock selftest",
            "op Steve", "@Steve clock selftest");
        assertEquals(List.of(
            "console message: Nightfall Clock selftest: world world · time 12001 · game time 11"
                + " · 12h \"Day 1 · 6:00 PM · dark in 59s\" · 24h \"Day 1 · 18:00 · dark in 59s\""
                + " · gold true · seconds 59 · thundering false · dusk at 10 · storm none"
                + " · server format 12",
            "Steve message: Only an operator can run /clock selftest. (red)"),
            lines.subList(0, 2));
        // Once he is an operator, Steve gets the console's report word for word, with only the
        // recipient changed.
        assertEquals(lines.get(0).replace("console", "Steve"), lines.get(2));
    }

    @Test
    void job16TabSuggestsSelftestOnlyToThoseAllowed() throws Exception {
        // A second argument gets no suggestions, and selftest is offered only to operators and the
        // console.
        assertEquals(List.of(
            "Steve suggestions: on, off, 12, 24",
            "Steve suggestions: ",
            "Steve suggestions: on, off, 12, 24, selftest",
            "console suggestions: on, off, 12, 24, selftest"),
            run("join Steve", "tab Steve clock", "tab Steve clock 12 x", "op Steve", "tab Steve clock",
                "tab console clock"));
    }
}
