package com.branevia.nightfallclock.paper;

import java.util.Locale;

/**
 * Everything the clock knows about an Overworld day: the constants, the times
 * of day, and the words they're spoken in. Pure math — no server in sight.
 */
final class DayClock {
    private DayClock() {}

    /** A full Overworld day, in ticks. */
    static final int DAY_TICKS = 24_000;

    /** Ticks from midnight to day time 0, which is six in the morning. */
    static final int TICKS_AFTER_MIDNIGHT = 6_000;

    /** A day is 1440 of these, same as a clock face. */
    static final int MINUTES_PER_DAY = 1_440;

    /** 6 PM, in minutes of the day. From here the clock can read gold and count down. */
    static final int SUNSET_MINUTE = 18 * 60;

    /** 7 PM, in minutes of the day. Past it, the clock stays gold only while a countdown is showing. */
    static final int NIGHT_MINUTE = 19 * 60;

    /** The day time where the sky starts to darken. */
    static final int LIGHT_FALL_START = 11_867;

    /** The day time where the sky has finished darkening. */
    static final int LIGHT_FALL_END = 13_670;

    /** Light remaining at {@link #LIGHT_FALL_END}. */
    static final double LIGHT_AT_FALL_END = 0.26666668;

    /** The light level the dark tick is measured against. */
    static final int MONSTER_LIGHT = 7;

    /** The day time at which the sky counts as dark; the countdown runs to it. */
    static final double DARK_TICK = 13_178.27275111405;

    static final int TICKS_PER_SECOND = 20;

    /** The dusk title. */
    static final String DUSK = "The sun's getting real low";

    /** The storm title, shown when thunder starts. */
    static final String STORM = "Storm's rolling in";

    /** Day one is the first day. */
    static int dayNumber(long fullTime) {
        // Full time 0 to 23,999 is day 1, and 24,000 starts day 2.
        return (int) Math.floorDiv(fullTime, DAY_TICKS) + 1;
    }

    // ---- the clock face ---------------------------------------------------

    /** Where the clock hand points, in minutes since midnight. */
    static int minuteOfDay(long dayTime) {
        // Shifts so that 0 is midnight. floorMod keeps negative times and times past a day inside
        // 0..23,999.
        int ticks = Math.floorMod(dayTime + TICKS_AFTER_MIDNIGHT, DAY_TICKS);
        // Day time 12,000 gives (12,000 + 6,000) * 1,440 / 24,000 = 1,080, which is 6:00 PM. The
        // product stays well inside an int.
        return ticks * MINUTES_PER_DAY / DAY_TICKS;
    }

    /**
     * Seconds of real time until it's dark.
     * <p>
     * -1 before sunset, during thunder, and once the dark has come.
     */
    static int secondsToDark(long dayTime, boolean thundering) {
        // Day time 11,867 to 11,999 is already darkening, but it is before 6 PM, so nothing counts
        // down there.
        if (thundering || minuteOfDay(dayTime) < SUNSET_MINUTE) {
            return -1;
        }
        // At day time 12,000: 13,178.27 − 12,000 = 1,178.27 ticks, or 58.9 seconds, which rounds
        // up to 59. The countdown never shows 0 before dark.
        double ticks = DARK_TICK - Math.floorMod(dayTime, DAY_TICKS);
        return ticks <= 0 ? -1 : (int) Math.ceil(ticks / TICKS_PER_SECOND);
    }

    /**
     * Whether the clock reads in gold: through the evening, but not once it's
     * dark — unless a countdown is still showing, which means it isn't dark
     * yet.
     */
    static boolean gold(int minute, int secondsToDark) {
        // At 7:15 PM with no countdown (-1) the clock is white. With a countdown it stays gold
        // until the countdown ends.
        return minute >= SUNSET_MINUTE && (minute < NIGHT_MINUTE || secondsToDark >= 0);
    }

    /** "Day 4 · 6:15 PM" or "Day 4 · 18:15", minutes zero-padded. */
    static String time(int day, int minute, boolean twelveHour) {
        int hour = minute / 60;
        String mm = String.format(Locale.ROOT, "%02d", minute % 60);
        if (!twelveHour) {
            return String.format(Locale.ROOT, "Day %d \u00b7 %02d:%s", day, hour, mm);
        }
        // Hours 0 and 12 both read as 12: minute 0 is "12:00 AM" and minute 750 is "12:30 PM".
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        return String.format(Locale.ROOT, "Day %d \u00b7 %d:%s %s", day, hour12, mm, hour < 12 ? "AM" : "PM");
    }

    /** "dark in 3:33" — under a minute, plain seconds reads better. */
    static String darkIn(int seconds) {
        // 213 seconds reads "dark in 3:33", and 45 seconds reads "dark in 45s".
        return seconds < 60
            ? String.format(Locale.ROOT, "dark in %ds", seconds)
            : String.format(Locale.ROOT, "dark in %d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The clock's whole message: time and, if there is one, the countdown to
     * dark, marked as the Overworld's when read from another world.
     */
    static String line(int day, int minute, boolean twelveHour, int secondsToDark, boolean elsewhere) {
        String text = time(day, minute, twelveHour);
        if (secondsToDark >= 0) {
            text += " \u00b7 " + darkIn(secondsToDark);
        }
        return elsewhere ? "Overworld: " + text : text;
    }
}
