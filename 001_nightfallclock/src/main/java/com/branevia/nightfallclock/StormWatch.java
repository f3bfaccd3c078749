package com.branevia.nightfallclock;

/**
 * Detects the onset of a thunderstorm after a spell of clear weather.
 */
final class StormWatch {
    static final int CLEAR_TICKS = 20;

    private Object world;
    private int clearTicks = 0;

    /**
     * Returns true when thunder starts after at least {@link #CLEAR_TICKS} ticks without it.
     * Switching worlds resets the count.
     */
    boolean update(Object world, boolean thundering) {
        if (world != this.world) {
            this.world = world;
            this.clearTicks = 0;
        }
        // A null world is never counted, so the spell restarts when a world appears.
        if (world == null) return false;
        if (!thundering) {
            clearTicks++;
            return false;
        }

        // With 20 clear ticks and then thunder, this returns true once. Continued thunder returns
        // false because the count restarts at zero.
        boolean arrived = clearTicks >= CLEAR_TICKS;
        clearTicks = 0;
        return arrived;
    }
}
