package com.branevia.nightfallclock;

/**
 * When it becomes 6:00 PM -- when night falls. There is no game event for it
 * (it is only the number 1080 in the clock's own terms), so the time is
 * watched as it moves.
 *
 * A big jump forwards, such as /time set, is never mistaken for sunset
 * falling between ticks: only small steps count.
 */
final class DuskWatch {
    /** 6:00 PM, in minutes. */
    static final int SUNSET_MINUTE = 1080;
    /** The largest step between two readings still counted as real, in minutes. */
    static final int MAX_STEP_MINUTES = 10;

    /**
     * Held only to notice, by identity, a change of world. A new world starts with no previous
     * reading.
     */
    private Object world;
    private int lastMinute = -1;

    /** True only on the tick the clock steps from before 6:00 PM to after it. */
    boolean update(Object world, int minute) {
        if (world != this.world) {
            this.world = world;
            lastMinute = -1;
        }
        // -1 is "the time cannot be read here": when the clock can be read
        // again it may have leapt any way it liked in between, so do not
        // vouch for crossing anything unseen.
        if (world == null || minute < 0) {
            lastMinute = -1;
            return false;
        }
        // Example: 1075 then 1081 counts (a step of 6). 1075 then 1100 does not (a step of 25).
        // Neither does 1080 then 1081, since the earlier reading must be before sunset.
        boolean arrived = lastMinute >= 0 && lastMinute < SUNSET_MINUTE
                && minute >= SUNSET_MINUTE
                && minute - lastMinute <= MAX_STEP_MINUTES;
        lastMinute = minute;
        return arrived;
    }
}
