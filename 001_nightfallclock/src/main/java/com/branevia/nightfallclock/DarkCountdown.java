package com.branevia.nightfallclock;

import java.util.ArrayDeque;

/**
 * Turns the falling light level into "this long until monsters can spawn".
 *
 * How fast the sky dims depends on the sunset and on the weather, so nothing
 * is simply taken from the sun's angle -- instead the rate is measured, over
 * the span of a second or two.
 */
final class DarkCountdown {
    /** The span of light readings the rate is figured from: long enough for the
     *  changes to settle above the tick-to-tick jitter, short enough to follow
     *  whatever is happening right now. */
    static final long WINDOW_NANOS = 2_000_000_000L;

    /** The readings have to span this much time before a rate is trusted -- a
     *  single stray tick must not be taken for the sky's own pace. */
    static final long MIN_NANOS = 500_000_000L;

    /**
     * One light reading and the System.nanoTime at which it was taken.
     */
    private record Sample(long nanos, float light) {
    }

    private final ArrayDeque<Sample> samples = new ArrayDeque<>();
    /**
     * Compared only by identity. A new world drops every reading from the previous one.
     */
    private Object world;

    void reset() {
        samples.clear();
    }

    /** Absorbs a reading and says the seconds left: -1 once it is already dark,
     *  or while no falling rate can be measured yet. */
    int update(Object world, long nanos, float light, int darkAt) {
        if (world != this.world) {
            this.world = world;
            samples.clear();
        }
        samples.addLast(new Sample(nanos, light));
        // At least two readings always stay. After a long gap between ticks there is still a span
        // to measure over.
        while (samples.size() > 2 && nanos - samples.peekFirst().nanos() > WINDOW_NANOS)
            samples.removeFirst();

        // Already dark: there is nothing left to count down to.
        if (light <= darkAt) return -1;

        // Only trusted once the readings span MIN_NANOS and the light is
        // still falling.
        Sample first = samples.peekFirst();
        long elapsed = nanos - first.nanos();
        float fallen = first.light() - light;
        if (elapsed < MIN_NANOS || fallen <= 0) return -1;

        // fallen > 0 here, so perSecond is never zero. Example: the light falls from 8.0 to 7.0
        // over 1 s with darkAt 4, giving 1 per second and 3 seconds left.
        double perSecond = fallen / (elapsed / 1.0e9);
        // Seconds left at the current rate, rounded up.
        return (int) Math.ceil((light - darkAt) / perSecond);
    }
}
