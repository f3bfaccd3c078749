package com.branevia.nightfallclock.paper;

/**
 * Fires once when the clock crosses the minute the sun sets — once, until
 * there's a whole night again. Pure state.
 * <p>
 * By minute-of-day rather than the tick constants, so the warning says
 * "sunset" and agrees with the clock.
 */
final class DuskWatch {
    /** Forward steps larger than this are a time skip, not an evening crossing. */
    static final int MAX_STEP_MINUTES = 10;

    private int lastMinute = -1;

    /** True the first real tick that has crossed into the sunset. */
    boolean update(int minute) {
        // The first reading never fires, so a world already past sunset when first watched stays
        // quiet. Forward jumps of more than ten minutes don't count either.
        boolean arrived = lastMinute >= 0
            && lastMinute < DayClock.SUNSET_MINUTE
            && minute >= DayClock.SUNSET_MINUTE
            && minute - lastMinute <= MAX_STEP_MINUTES;
        lastMinute = minute;
        return arrived;
    }
}
