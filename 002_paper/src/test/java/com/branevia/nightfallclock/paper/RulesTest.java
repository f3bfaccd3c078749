package com.branevia.nightfallclock.paper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The rules of DayClock, DuskWatch and StormWatch that the jobs rest on. */
class RulesTest {
    @Test
    void dayNumberAndClockFaceWrapAtDayEdges() {
        assertEquals(1, DayClock.dayNumber(23_999));
        assertEquals(2, DayClock.dayNumber(24_000));
        assertEquals(360, DayClock.minuteOfDay(0)); // day time 0 is 6 AM
        assertEquals(0, DayClock.minuteOfDay(18_000)); // midnight
        assertEquals(1_080, DayClock.minuteOfDay(36_000)); // past a day: 6 PM again
        assertEquals(300, DayClock.minuteOfDay(-1_000)); // before 0: 5 AM
    }

    @Test
    void countdownRunsFromSixPmToTheDarkTickAndNeverShowsZero() {
        assertEquals(-1, DayClock.secondsToDark(11_999, false)); // already darkening, but before 6 PM
        assertEquals(59, DayClock.secondsToDark(12_000, false));
        assertEquals(59, DayClock.secondsToDark(36_000, false)); // the next day's evening
        assertEquals(1, DayClock.secondsToDark(13_178, false));
        assertEquals(-1, DayClock.secondsToDark(13_179, false));
        assertEquals(-1, DayClock.secondsToDark(12_000, true)); // thunder: no countdown
    }

    @Test
    void goldFromSixPmAndPastSevenOnlyWhileCountingDown() {
        assertFalse(DayClock.gold(1_079, 60));
        assertTrue(DayClock.gold(1_080, -1));
        assertFalse(DayClock.gold(1_140, -1));
        assertTrue(DayClock.gold(1_140, 9));
    }

    @Test
    void wordsOfTheClock() {
        assertEquals("Day 1 · 12:00 AM", DayClock.time(1, 0, true));
        assertEquals("Day 1 · 12:30 PM", DayClock.time(1, 750, true));
        assertEquals("Day 3 · 01:05", DayClock.time(3, 65, false));
        assertEquals("dark in 59s", DayClock.darkIn(59));
        assertEquals("dark in 1:00", DayClock.darkIn(60));
        assertEquals("Day 2 · 6:00 PM · dark in 3:33", DayClock.line(2, 1_080, true, 213, false));
        assertEquals("Overworld: Day 2 · 18:00", DayClock.line(2, 1_080, false, -1, true));
    }

    @Test
    void duskFiresOnceForARealStepAcrossSunset() {
        DuskWatch watch = new DuskWatch();
        assertFalse(watch.update(1_080)); // first reading, already past sunset
        assertFalse(watch.update(1_070)); // time set back
        assertTrue(watch.update(1_080)); // ten minutes is still a step
        assertFalse(watch.update(1_081));
        assertFalse(watch.update(1_060));
        assertFalse(watch.update(1_081)); // eleven minutes is a skip
    }

    @Test
    void stormFiresOnlyAfterTwentyClearTicks() {
        StormWatch watch = new StormWatch();
        assertFalse(watch.update(true)); // raging from the start
        for (int i = 0; i < 19; i++) watch.update(false);
        assertFalse(watch.update(true));
        for (int i = 0; i < 20; i++) watch.update(false);
        assertTrue(watch.update(true));
        assertFalse(watch.update(true)); // still the same storm
    }
}
