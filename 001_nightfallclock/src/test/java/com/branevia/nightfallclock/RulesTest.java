/*
 * Checks the client's rule classes directly, without launching the game. DuskWatch, StormWatch and
 * DarkCountdown keep state between update calls and start over for a new world, so each test feeds
 * them a sequence and checks the answer at every step. DayTime.minuteFromSun turns the sun's angle
 * back into a minute of the day, and Config.load fills static fields from the settings file.
 */
package com.branevia.nightfallclock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2874;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the client's jobs rest on. */
class RulesTest {
    /**
     * A plain object is enough as a world: passing a new Object() starts the watches afresh.
     */
    private final Object world = new Object();

    @Test
    void duskFiresOnlyOnASmallStepFromBeforeSunset() {
        DuskWatch dusk = new DuskWatch();
        assertFalse(dusk.update(world, 1085), "a first reading past sunset stays quiet");
        assertFalse(dusk.update(world, 1075));
        assertFalse(dusk.update(world, 1100), "a jump of 25 minutes is no sunset");
        dusk.update(world, 1075);
        // 1075 to 1081 is a six-minute step across 1080, which is 6 PM, so the watch fires.
        assertTrue(dusk.update(world, 1081));
        assertFalse(dusk.update(world, 1082), "once");
        dusk.update(world, 1075);
        dusk.update(world, -1);
        assertFalse(dusk.update(world, 1080), "a time that could not be read vouches for nothing");
        dusk.update(world, 1075);
        assertFalse(dusk.update(new Object(), 1080), "a new world starts afresh");
    }

    @Test
    void aStormIsNewsOnlyAfterTwentyClearTicksInTheSameWorld() {
        StormWatch storm = new StormWatch();
        assertFalse(storm.update(world, true), "a storm already raging");
        for (int i = 0; i < 19; i++) storm.update(world, false);
        assertFalse(storm.update(world, true), "nineteen clear ticks are not enough");
        for (int i = 0; i < 20; i++) storm.update(world, false);
        assertTrue(storm.update(world, true));
        assertFalse(storm.update(world, true), "continued thunder");
        for (int i = 0; i < 20; i++) storm.update(world, false);
        assertFalse(storm.update(new Object(), true), "another world has had no clear spell yet");
    }

    @Test
    void theCountdownIsTheFallingRateCarriedToTheDarkLevel() {
        DarkCountdown dark = new DarkCountdown();
        assertEquals(-1, dark.update(world, 0, 8.0F, 7));
        assertEquals(-1, dark.update(world, 400_000_000L, 7.9F, 4), "under half a second of readings");
        // The light fell from 8.0 to 7.0 in one second, so at that rate it reaches the dark level
        // 4 in (7.0 - 4) / 1.0 = 3 seconds.
        assertEquals(3, dark.update(world, 1_000_000_000L, 7.0F, 4));
        assertEquals(-1, dark.update(world, 1_500_000_000L, 3.9F, 4), "already dark");
        assertEquals(-1, dark.update(new Object(), 2_000_000_000L, 6.0F, 4), "a new world measures afresh");
        // Readings older than the two-second window no longer count: only 6.0 -> 5.0 over 1 s remains.
        dark.update(world, 2_000_000_000L, 14.0F, 4);
        dark.update(world, 4_500_000_000L, 6.0F, 4);
        assertEquals(1, dark.update(world, 5_500_000_000L, 5.0F, 4));
        assertEquals(-1, dark.update(world, 6_500_000_000L, 6.5F, 4), "light that isn't falling");
    }

    @Test
    void theSunIsReadBackToTheExactMinute() {
        assertEquals(0, NightfallClock.DayTime.minuteFromSun(180.0F), "midnight");
        assertEquals(720, NightfallClock.DayTime.minuteFromSun(-360.0F), "noon, folded");
        // The stand-in world's sun, at every 50th tick of the day.
        class_638 world = new class_638(class_2874.OVERWORLD);
        // Each 50-tick step is exactly 3 minutes, so every expected value is a whole minute: time
        // 0 gives 6000 × 60 / 1000 = 360, which is 6 AM.
        for (world.time = 0; world.time < 24000; world.time += 50) {
            // minuteFromSun takes degrees, so the world's angle is converted with toDegrees.
            float angle = (float) Math.toDegrees(world.method_8442(1.0F));
            assertEquals((world.time + 6000) % 24000 * 60 / 1000, NightfallClock.DayTime.minuteFromSun(angle));
        }
    }

    @Test
    void settingsReadForgivinglyAndKeepTheFallbackOnABadValue(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("nightfallclock.properties"),
                "clock= FALSE \nduskWarning=yes\nposition= Top_Right \ntimeFormat=twelve hour\n");
        Config.load(dir);
        assertFalse(Config.clock);
        assertTrue(Config.duskWarning);
        assertEquals(Config.Position.TOP_RIGHT, Config.position);
        assertEquals(Config.TimeFormat.AUTO, Config.timeFormat);
    }
}
