package com.branevia.nightfallclock.paper;

/**
 * Fires once when a storm rolls in over a world that's been clear for a
 * moment — once, until it has cleared again. Pure state.
 * <p>
 * Same shape as {@link DuskWatch}.
 */
final class StormWatch {
    /** How long the sky has to have been clear before a storm is news — about a second, in ticks. */
    static final int CLEAR_TICKS = 20;

    private int clearTicks = 0;

    /** True the tick a storm rolls in over clear sky. */
    boolean update(boolean thundering) {
        if (!thundering) {
            clearTicks++;
            return false;
        }
        // This needs twenty clear ticks in a row. A storm already raging at the first update, or
        // one returning within a second, stays quiet.
        boolean arrived = clearTicks >= CLEAR_TICKS;
        clearTicks = 0;
        return arrived;
    }
}
